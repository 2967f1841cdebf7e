package com.jalmenex.hunter.response;

/**
 * Same shape as GetUserInfoResponse: the profile under "obj".
 */
public class LoginResponse extends GetUserInfoResponse {
}
