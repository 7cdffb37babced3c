/*
 * Has no fields or methods beyond those BaseRequest provides.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class GetCameraInfoRequest extends BaseRequest {
}
