// Stands in for the future library's SettableFuture: holds the value set.
package results;

public class ResultSink {
    public Object value;
    public boolean done;

    public void set(Object value) {
        this.value = value;
        this.done = true;
    }
}
