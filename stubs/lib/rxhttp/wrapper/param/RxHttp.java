// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp): a form POST or a GET with query to Url.baseUrl + path over
// OkHttp, run on Schedulers.io(); the body comes back raw (asString) or parsed with Gson (asClass).
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import com.valrerix.millionproject.http.Url;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A failed HTTP status here gives a plain IOException holding the code and url, where RxHttp
 * raises its own HttpStatusCodeException.
 */
public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String path;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();

    RxHttp(String path, boolean post) {
        this.path = path;
        this.post = post;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public RxHttp addHeader(String key, String value) {
        headers.add(key, value == null ? "" : value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asString().map(body -> {
            T t = new Gson().fromJson(body, type);
            if (t == null) throw new IOException("empty body");
            return t;
        });
    }

    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        String url = path.startsWith("http") ? path : Url.baseUrl + path;
        Request.Builder request = new Request.Builder().headers(headers.build());
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            request.url(url).post(form.build());
        } else {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
            request.url(query.build());
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
            return response.body().string();
        }
    }
}
