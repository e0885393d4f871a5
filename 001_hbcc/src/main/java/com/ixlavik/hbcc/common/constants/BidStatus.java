/*
 * Maps each bid and bid-bound state to a fixed integer id and to a dotted message key taken from
 * Constants, and resolves states back from either an id or a name. Both lookups scan values()
 * linearly and throw IllegalArgumentException when nothing matches, so callers never get null
 * back.
 */
package com.ixlavik.hbcc.common.constants;

public enum BidStatus {
    BID_FSM_PUBLISHED(0, Constants.BID_FSM_PUBLISHED),
	BID_FSM_BIDED(1, Constants.BID_FSM_BIDED),
	BID_FSM_FAILED(2, Constants.BID_FSM_FAILED),
	BID_FSM_OPENED(3, Constants.BID_FSM_OPENED),
	BID_FSM_CANCELED(4, Constants.BID_FSM_CANCELED),
	BID_FSM_ABANDONED(5, Constants.BID_FSM_ABANDONED),
	BID_FSM_FINISHED(6, Constants.BID_FSM_FINISHED),
	BID_BOUND_FSM_PENDING(7, Constants.BID_BOUND_FSM_PENDING),
	BID_BOUND_FSM_APPROVED(8, Constants.BID_BOUND_FSM_APPROVED),
	BID_BOUND_FSM_DENIED_FAILED(9, Constants.BID_BOUND_FSM_DENIED_FAILED),
	BID_BOUND_FSM_FAILED(10, Constants.BID_BOUND_FSM_FAILED),
    BID_BOUND_FSM_CANCELED(11, Constants.BID_BOUND_FSM_CANCELED),
	BID_BOUND_FSM_PENDING_TIMEOUT(12, Constants.BID_BOUND_FSM_PENDING_TIMEOUT),
	BID_BOUND_FSM_AWARDED(13, Constants.BID_BOUND_FSM_AWARDED),
	BID_BOUND_FSM_SIGNED(14, Constants.BID_BOUND_FSM_SIGNED),
	BID_BOUND_FSM_NOT_SIGNED(15, Constants.BID_BOUND_FSM_NOT_SIGNED),
	BID_BOUND_FSM_DIED(16, Constants.BID_BOUND_FSM_DIED);

    /**
     * Ids run from 0 to 16 in declaration order, but getById compares this field rather than
     * ordinal(), so reordering the constants keeps stored ids valid.
     */
    int id;
    String message;

    private BidStatus(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public static BidStatus getById(int id) {
        for (BidStatus each : BidStatus.values()) {
            if (each.getId() == id) {
                return each;
            }
        }
        throw new IllegalArgumentException(String.format("id=[%d] error", id));
    }

    /**
     * Matches the constant name ignoring case, not the message: "bid_fsm_opened" returns
     * BID_FSM_OPENED, while "bid.fsm.opened" throws; null never matches and also throws.
     */
    public static BidStatus getByString(String bidStatus) {
        for (BidStatus each : BidStatus.values()) {
            if (each.name().equalsIgnoreCase(bidStatus)) {
                return each;
            }
        }
        throw new IllegalArgumentException(String.format("bidStatus=[%s] error", bidStatus));
    }
}
