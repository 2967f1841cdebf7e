package cn.smssdk;

/**
 * Stand-in for the Mob SMS SDK, which no registry serves: receives the result of each SMSSDK
 * request, on the SDK's background thread.
 */
public abstract class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_GET_VERIFICATION_CODE or SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE
     * @param result SMSSDK.RESULT_COMPLETE on success, otherwise a failure
     * @param data   null on success, the Throwable describing the failure otherwise
     */
    public abstract void afterEvent(int event, int result, Object data);
}
