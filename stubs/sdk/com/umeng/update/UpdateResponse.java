package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK, which no registry serves: the description of an available
 * update. There is no update server, so no update is ever described and the class has no content.
 */
public class UpdateResponse {
}
