/*
 * Holds shared string and int constants for bid and bid-bound states and events, acknowledgement
 * modes, message checking, organisation and CSR status, and HTTP and charset names. The past-tense
 * BID_FSM and BID_BOUND_FSM keys become the messages of BidStatus, and the verb-style event names
 * repeat the messages of the Event enum. Several values repeat across groups, so a raw string
 * alone does not tell which group it came from.
 */
package com.ixlavik.hbcc.common.constants;

/**
 * commons constants
 *
 */
public final class Constants {

    /**
     * Private, so the class is used only through its static fields; final on the class also blocks
     * subclassing.
     */
    private Constants() {

    }

    public static final String SYS_ROOT_PATH = "root.path";
    public static final String SYS_CONFIG_FILE_NAME = "hbcc-config.yml";

    /******************** bid **********************/
    public static final String BID_FSM_BIDDING = "bidding";
    public static final String BID_FSM_OPEN_TIME_OUT = "openTimeout";
    /**
     * Same text as BID_BOUND_FSM_CANCEL, so code comparing an event string cannot tell a bid
     * cancel from a bid-bound cancel without knowing which set of events it is handling.
     */
    public static final String BID_FSM_CANCEL = "cancel";
    public static final String BID_FSM_OPEN = "open";
    public static final String BID_FSM_ABANDON = "abandon";
    public static final String BID_FSM_FINISH = "finsih";

    /******************** bidBound **********************/
    public static final String BID_BOUND_FSM_APPROVE = "approve";
    /**
     * Equal to CSR_STATUS_DENY below, and BID_BOUND_FSM_FAIL equals CSR_STATUS_fail; tell these
     * groups apart by context, not by value.
     */
    public static final String BID_BOUND_FSM_DENY = "deny";
    public static final String BID_BOUND_FSM_CANCEL = "cancel";
    public static final String BID_BOUND_FSM_PENDING_TIME_OUT = "pendingTimeout";
    public static final String BID_BOUND_FSM_AWARD = "award";
    public static final String BID_BOUND_FSM_FAIL = "fail";
    public static final String BID_BOUND_FSM_SIGN = "sign";
    public static final String BID_BOUND_FSM_NOT_SIGN = "notSign";
    public static final String BID_BOUND_FSM_DIE = "die";

    /******************** bidApply *********************/
    public static final String ACK_NOT_REQUIRED = "notRequired";// 无需留底
    public static final String ACK_REQUIRED = "required";// 需要留底
    public static final String ACK_PENDING = "pending";// 待留底

    /******************** define bid status*********************/
    public static final String BID_FSM_PUBLISHED = "bid.fsm.published";
    public static final String BID_FSM_BIDED = "bid.fsm.bided";
    public static final String BID_FSM_FAILED = "bid.fsm.failed";
    public static final String BID_FSM_OPENED = "bid.fsm.opened";
    public static final String BID_FSM_CANCELED = "bid.fsm.canceled";
    public static final String BID_FSM_ABANDONED = "bid.fsm.abandoned";
    public static final String BID_FSM_FINISHED = "bid.fsm.finished";

    public static final String BID_BOUND_FSM_PENDING = "bid.bound.fsm.pending";
    public static final String BID_BOUND_FSM_APPROVED = "bid.bound.fsm.approved";
    public static final String BID_BOUND_FSM_DENIED_FAILED = "bid.bound.fsm.deniedFailed";
    public static final String BID_BOUND_FSM_FAILED = "bid.bound.fsm.failed";
    public static final String BID_BOUND_FSM_CANCELED = "bid.bound.fsm.canceled";
    public static final String BID_BOUND_FSM_PENDING_TIMEOUT = "bid.bound.fsm.pendingTimeout";
    public static final String BID_BOUND_FSM_AWARDED = "bid.bound.fsm.awarded";
    public static final String BID_BOUND_FSM_SIGNED = "bid.bound.fsm.signed";
    public static final String BID_BOUND_FSM_NOT_SIGNED = "bid.bound.fsm.notSigned";
    public static final String BID_BOUND_FSM_DIED = "bid.bound.fsm.died";

    /******************** response ********************/
    public static final String RESPONSE_SUCCESS_CODE = "200";
    public static final String RESPONSE_SUCCESS_MESSAGE = "scussful";

    /******************** biz strategy *****************/
    // 公文是否加密
    public static final int MSG_ENCRYPTED = 200;
    public static final int MSG_NOT_ENCRYPTED = 300;
    
    public static final int MSG_GROUP_TYPE = 400;

    // checking
    public static final String MSG_CHECKING = "checking";
    public static final String MSG_CHECKED_NO = "unchecked";
    public static final String MSG_CHECKED_YES = "checked";

    /******************* user ******************/
    public static final String ORG_STATUS_USERED = "1";
    public static final String ORG_STATUS_UNUSERED = "2";

    /**
     * Standard charset name accepted by String.getBytes(String) and Charset.forName.
     */
    public static final String CHAR_SET = "UTF-8";

    /******************** rest ********************/

    public static final String AUTHORIZATION_HEADER = "Authorization";

    /******************** sysUser ********************/
    public static final String PERSONAL_CATYPE = "p";
    public static final String ORGANIZATION_CATYPE = "o";

    public static final String CSR_STATUS_INIT = "init";
    public static final String CSR_STATUS_DONE = "done";
    public static final String CSR_STATUS_DENY = "deny";
    public static final String CSR_STATUS_fail = "fail";
}
