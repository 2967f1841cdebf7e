package com.jalmenex.hunter.response;

/**
 * Answer of a file upload.
 */
public class UploadFileResponse extends BaseResponse {
}
