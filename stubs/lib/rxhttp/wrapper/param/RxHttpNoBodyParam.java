// Stand-in for RxHttp's generated RxHttpNoBodyParam: a GET request whose fields go into the query (see RxHttp).
package rxhttp.wrapper.param;

public class RxHttpNoBodyParam extends RxHttp {
    RxHttpNoBodyParam(String url) {
        super(url, false);
    }
}
