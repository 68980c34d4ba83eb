/*
 * Parses each HTTP reply for RxHttp as a Response envelope around the requested type, and hands on
 * only the envelope's data field. onParse builds the generic type Response<mType> and converts the
 * body to it. It throws ParseException, carrying the code as text and the message, when the code
 * is not AboutHttp.SUCCESS or the data is null, so those replies go to the error path instead of
 * success.
 */
package com.valrerix.millionproject.http;

import com.valrerix.millionproject.http.ConstantManager.AboutHttp;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

/**
 * 统一解析类
 */
public class ResponseParser<T> extends AbstractParser<T> {

    //该构造方法是给子类用的
    protected ResponseParser() {
        super();
    }

    public ResponseParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        // Wraps mType inside Response; for example, mType String gives Response<String>.
        final Type type = ParameterizedTypeImpl.get(Response.class, mType);
        Response<T> data = convert(response, type);
        //主动抛出异常，请求结果将回调给onError方法
        T t = data.getData();
        if (data.getCode() != AboutHttp.SUCCESS || t == null) {
            throw new ParseException(String.valueOf(data.getCode()), data.getMsg(), response);
        }

        return t;  //这里是将data中的data字段返回给onSuccess回调使用
    }
}
