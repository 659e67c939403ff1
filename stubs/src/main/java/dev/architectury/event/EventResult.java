// Stand-in for Architectury API EventResult: only what this mod and the host use.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null), TRUE = new EventResult(true, true), FALSE = new EventResult(true, false);
    private final boolean interrupt;
    private final Boolean value;

    private EventResult(boolean interrupt, Boolean value) { this.interrupt = interrupt; this.value = value; }

    public static EventResult pass() { return PASS; }
    public static EventResult interruptTrue() { return TRUE; }
    public static EventResult interruptFalse() { return FALSE; }
    public boolean interruptsFurtherEvaluation() { return interrupt; }
    public Boolean value() { return value; }
}
