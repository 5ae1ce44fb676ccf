// Stand-in for a GPU image-filter library's renderer, which the add-background screen builds
// around a filter and drops at start-up.
package app.rendering;

import app.processing.ImageProcessor;

public class ProcessorBinder {
    public ProcessorBinder(ImageProcessor processor) {
    }
}
