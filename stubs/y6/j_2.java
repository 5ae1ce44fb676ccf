// Stand-in for the Realtime Database's key validation: a key holds none of . # $ [ ]; under the
// root, the ".info" key is also allowed.
package y6;

public final class j_2 {

    public static void a(String key) {
        for (char c : ".#$[]".toCharArray()) {
            if (key.indexOf(c) >= 0) {
                throw new q6.b_2("Invalid Firebase Database path: " + key);
            }
        }
    }

    public static void b(String key) {
        a(key.startsWith(".info") ? key.substring(5) : key);
    }
}
