// Stands in for a dependency-injection Provider (the code's name for it): gives one object.
package gallery;

public interface GalleryItemClickListener {
    Object createPayload();
}
