// Stand-in for a GPU image-filter library's base filter, which the add-background screen builds
// and drops at start-up (its stickers are filtered by app.process.BitmapProcessor).
package app.processing;

public class ImageProcessor {
}
