/*
 * Adds the tick delay and period GUIManager's Scheduler uses.
 */
package quanedex.yusufteimposter.Gui;

public interface IScheduledGUI extends IGUI {
    public int delay();
    public int period();
}
