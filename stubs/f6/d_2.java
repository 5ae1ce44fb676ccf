// Stand-in for the Play in-app review manager: holds the review service client.
package f6;

public class d_2 {
    public final h_2 a;

    public d_2(h_2 service) {
        this.a = service;
    }
}
