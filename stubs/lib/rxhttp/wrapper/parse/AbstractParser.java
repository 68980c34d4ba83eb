// Stand-in for RxHttp's rxhttp.wrapper.parse.AbstractParser: a parser of an OkHttp response into mType.
package rxhttp.wrapper.parse;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class AbstractParser<T> {
    protected Type mType;

    /** Takes mType from the subclass's generic superclass, e.g. {@code new ResponseParser<User>(){}}. */
    protected AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(Response response) throws IOException;

    /** Parses the body with Gson into type. */
    protected <R> R convert(Response response, Type type) throws IOException {
        R result = new Gson().fromJson(response.body().string(), type);
        if (result == null) throw new IOException("empty body");
        return result;
    }
}
