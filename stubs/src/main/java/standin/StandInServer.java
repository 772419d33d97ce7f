// Stand-in for a Minecraft server: players, three worlds, events, a tick scheduler, scoreboards and the command map.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.ChatColor;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
    /** Read by name through reflection, as Lamp does on a real server. */
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    final PrintStream out;
    final List<StandInPlayer> online = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<World> worlds = List.of(new StandInWorld("world", World.Environment.NORMAL),
            new StandInWorld("world_nether", World.Environment.NETHER), new StandInWorld("world_the_end", World.Environment.THE_END));
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final Scoreboard mainScoreboard = new StandInScoreboard();
    private long currentTick;
    public final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }

    private final class Task implements BukkitTask {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = currentTick + Math.max(1, delay);
            this.period = period;
            tasks.add(this);
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    public StandInServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /** Loads and enables the plug-in in {@code file}, a jar or a folder of classes, keeping its data in {@code pluginsFolder}. */
    public JavaPlugin load(File file, File pluginsFolder) throws Exception {
        JavaPlugin plugin = JavaPluginLoader.load(file, pluginsFolder, this);
        plugins.add(plugin);
        out.println("[server] enabling " + plugin.getName());
        plugin.onEnable();
        return plugin;
    }

    public void stop() {
        new ArrayList<>(plugins).forEach(this::disablePlugin);
    }

    public StandInPlayer join(String name, World world) {
        StandInPlayer player = players.computeIfAbsent(name, n -> new StandInPlayer(this, n, worlds.get(0)));
        if (world != null) {
            player.location = world.getSpawnLocation();
        }
        online.add(player);
        PlayerJoinEvent event = call(new PlayerJoinEvent(player, "§e" + name + " joined the game"));
        if (event.getJoinMessage() != null) {
            broadcast(event.getJoinMessage());
        }
        return player;
    }

    public StandInPlayer player(String name) {
        return (StandInPlayer) getPlayer(name);
    }

    public World world(String name) {
        return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);
    }

    void broadcast(String message) {
        online.forEach(p -> p.show("chat", message));
    }

    public void dispatch(CommandSender sender, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            if (!commandMap.dispatch(sender, command)) {
                sender.sendMessage("Unknown command. Type \"/help\" for help.");
            }
        } catch (RuntimeException e) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            e.printStackTrace(out);
        }
    }

    /**
     * Handlers run in registration order and still receive cancelled events, whereas Bukkit orders
     * them by priority and skips those marked ignoreCancelled.
     */
    public <T extends Event> T call(T event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    out.println("[server] Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName());
                    (e.getCause() == null ? e : e.getCause()).printStackTrace(out);
                }
            }
        }
        return event;
    }

    /** Lets {@code ticks} server ticks pass, running the scheduled tasks that fall due. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.next <= currentTick) {
                    // A period of zero or less makes a one-shot task here, whereas Bukkit's timer
                    // treats a period of 0 as 1.
                    task.cancelled = task.period <= 0;
                    task.next += task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        out.println("[server] Task of " + task.plugin.getName() + " threw an exception");
                        e.printStackTrace(out);
                    }
                }
            }
            tasks.removeIf(t -> t.cancelled);
        }
    }

    @Override
    public String getBukkitVersion() {
        return "1.21.1-R0.1-SNAPSHOT";
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(online);
    }

    public List<World> getWorlds() {
        return worlds;
    }

    /**
     * Only whole names match here, ignoring case, whereas Bukkit's getPlayer also matches an
     * online name by its prefix.
     */
    public Player getPlayer(String name) {
        return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player getPlayer(UUID id) {
        return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // This stub does not pass the holder on, whereas Bukkit's inventory keeps it.
        return new StandInInventory(title, size);
    }

    public PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
        // This stub drops the unique id, unlike Bukkit, which stores it in the profile.
        return new StandInProfile(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, whereas Bukkit also finds non-public handler
        // methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugins.remove(plugin)) {
            out.println("[server] disabling " + plugin.getName());
            plugin.onDisable();
            handlers.removeIf(h -> h.plugin == plugin);
            tasks.forEach(t -> t.cancelled |= t.plugin == plugin);
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // Nothing checks that the plug-in is enabled, unlike Bukkit, which refuses tasks from a
        // disabled plug-in.
        return new Task(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return new Task(plugin, task, delay, period);
    }

    @Override
    public Scoreboard getMainScoreboard() {
        return mainScoreboard;
    }

    @Override
    public Scoreboard getNewScoreboard() {
        return new StandInScoreboard();
    }
}
