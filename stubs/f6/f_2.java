// Stand-in for the Play in-app review request (only built when a service connection exists,
// which it never does here).
package f6;

public class f_2 {

    public f_2(h_2 service, i6.h_2 taskSource, i6.h_2 resultSource) {
    }
}
