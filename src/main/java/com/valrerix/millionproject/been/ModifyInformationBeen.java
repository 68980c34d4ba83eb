package com.valrerix.millionproject.been;

import com.valrerix.millionproject.http.Response;

/** {code, msg} reply of Url.updateMyData / Url.CHECK_IS_REGISTER. */
public class ModifyInformationBeen extends Response<Object> {
}
