/*
 * Deprecated enum pairing each bid and bid-bound event with an id and the same text held in
 * Constants. Its lookups work like those of BidStatus: linear scans that throw
 * IllegalArgumentException when nothing matches.
 */
package com.ixlavik.hbcc.common.constants;

@Deprecated
public enum Event {
    BID_FSM_BIDDING(0, "bidding"), 
    BID_FSM_OPEN_TIME_OUT(1, "openTimeout"), 
    BID_FSM_CANCEL(2, "cancel"), 
    BID_FSM_OPEN(3, "open"), 
    BID_FSM_ABANDON(4, "abandon"), 
    BID_FSM_FINISH(5, "finsih"),
    BID_BOUND_FSM_APPROVE(6, "approve"),
    BID_BOUND_FSM_DENY(7, "deny"),
    /**
     * The message "cancel" also belongs to BID_FSM_CANCEL, so messages are not unique, and the
     * enum offers lookup only by id or by name.
     */
    BID_BOUND_FSM_CANCEL(8, "cancel"),
    BID_BOUND_FSM_PENDING_TIME_OUT(9, "pendingTimeout"),
    BID_BOUND_FSM_AWARD(10, "award"),
    BID_BOUND_FSM_FAIL(11, "fail"),
    BID_BOUND_FSM_SIGN(12, "sign"),
    BID_BOUND_FSM_NOT_SIGN(13, "notSign"),
    BID_BOUND_FSM_DIE(14, "die");

    int id;
    String message;

    private Event(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public static Event getById(int id) {
        for (Event each : Event.values()) {
            if (each.getId() == id) {
                return each;
            }
        }
        throw new IllegalArgumentException(String.format("id=[%d] error", id));
    }

    /**
     * Compares constant names ignoring case, so "bid_fsm_open" resolves, but the message "open"
     * throws.
     */
    public static Event getByString(String event) {
        for (Event each : Event.values()) {
            if (each.name().equalsIgnoreCase(event)) {
                return each;
            }
        }
        throw new IllegalArgumentException(String.format("event=[%s] error", event));
    }
}
