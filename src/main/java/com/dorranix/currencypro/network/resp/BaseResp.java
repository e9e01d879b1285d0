/*
 * Common envelope with a result code and a message; unknown JSON keys are ignored when reading.
 */
package com.dorranix.currencypro.network.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResp {

    public int code;

    public String msg;
}
