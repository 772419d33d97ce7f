/*
 * Plain GUI that, once opened, gets a render request every period ticks after delay ticks have
 * passed, through GUIManager's Scheduler.
 */
package quanedex.yusufteimposter.Gui;

public class ScheduledGUI extends GUI implements IScheduledGUI {
    private final int delay;
    private final int period;
    public ScheduledGUI(final String title, final int size, final int delay, final int period) {
        super(title, size);
        this.delay = delay;
        this.period = period;
    }
    @Override
    public int delay() {
        return delay;
    }
    @Override
    public int period() {
        return period;
    }
}
