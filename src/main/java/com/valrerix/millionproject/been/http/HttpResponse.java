package com.valrerix.millionproject.been.http;

import com.valrerix.millionproject.http.Response;

/** A plain {code, msg} reply. */
public class HttpResponse extends Response<Object> {
}
