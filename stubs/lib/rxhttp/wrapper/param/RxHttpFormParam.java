// Stand-in for RxHttp's generated RxHttpFormParam: a form-encoded POST request (see RxHttp).
package rxhttp.wrapper.param;

public class RxHttpFormParam extends RxHttp {
    RxHttpFormParam(String url) {
        super(url, true);
    }

    @Override
    public RxHttpFormParam add(String key, Object value) {
        super.add(key, value);
        return this;
    }

    @Override
    public RxHttpFormParam addHeader(String key, String value) {
        super.addHeader(key, value);
        return this;
    }
}
