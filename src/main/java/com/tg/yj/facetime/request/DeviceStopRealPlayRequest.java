/*
 * Declares no members of its own, so it carries only what BaseRequest carries.
 */
package com.tg.yj.facetime.request;

import com.tg.yj.facetime.adapter.BaseRequest;

public class DeviceStopRealPlayRequest extends BaseRequest {
}
