// Stands in for the future library's SettableFuture; nothing reads the value set, so none is kept.
package results;

public class ResultSink {
    public void set(Object value) {
    }
}
