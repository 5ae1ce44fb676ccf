// Stands in for the ad SDK's internal flag store; no real SDK here, a flag's value is read from the flag.
package ads;

public class Settings {
    public static final Settings instance = new Settings();
    public final Store store = new Store();

    public static class Store {
        public <T> T get(Flag<T> flag) {
            return flag.value;
        }
    }
}
