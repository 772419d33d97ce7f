// Stand-in for a Minecraft server's console: loads the plug-in jars, then reads one player action per line.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import org.bukkit.ChatColor;
import org.bukkit.event.inventory.InventoryAction;

public final class Console {
    static final String HELP = "actions: join <player> [world], cmd <player|console> <command>, click <player> <slot> [action],"
            + " drag <player> <slot>..., close <player>, hold <player> <slot>, use <player>, move <player> <x> <y> <z> [world],"
            + " kill <player> [killer], respawn <player>, quit <player>, tick [n], show <player>, worlds, stop (README.md says more)";

    private Console() {
    }

    /** Arguments: plug-in jars to put into server/plugins before the start. */
    public static void main(String[] args) throws Exception {
        File plugins = new File("server/plugins");
        plugins.mkdirs();
        for (String jar : args) {
            Files.copy(new File(jar).toPath(), new File(plugins, new File(jar).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        StandInServer server = new StandInServer(System.out);
        for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(jar, plugins);
        }
        System.out.println("[server] ready; type help for the actions");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        Map<StandInPlayer, String> menus = new HashMap<>();
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    // Bad input, such as a missing word, a non-number or an unknown
                    // InventoryAction, throws a RuntimeException that is printed before the next
                    // line is read.
                    run(server, line.trim().split(" +"));
                } catch (RuntimeException e) {
                    System.out.println("[server] " + e);
                }
            }
            for (StandInPlayer player : server.online) {
                String menu = player.menu == null ? null : player.menu.title + ":" + player.menu;
                // put returns the text last printed for this player, so the menu title and
                // contents print only when they changed since then.
                if (menu != null && !menu.equals(menus.put(player, menu))) {
                    System.out.println("[" + player.getName() + "] menu \"" + ChatColor.stripColor(menu) + "\"");
                }
            }
        }
        server.stop();
    }

    private static StandInPlayer player(StandInServer server, String[] w) {
        StandInPlayer player = w.length > 1 ? server.player(w[1]) : null;
        if (player == null) {
            throw new IllegalArgumentException("no player online named " + (w.length > 1 ? w[1] : "(none)"));
        }
        return player;
    }

    private static void run(StandInServer server, String[] w) {
        switch (w[0]) {
            case "join" -> server.join(w[1], w.length > 2 ? server.world(w[2]) : null);
            case "cmd" -> server.dispatch(w[1].equals("console") ? server.console : player(server, w), String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
            case "click" -> player(server, w).click(Integer.parseInt(w[2]), w.length > 3 ? InventoryAction.valueOf(w[3]) : InventoryAction.PICKUP_ALL);
            case "drag" -> player(server, w).drag(Arrays.stream(w).skip(2).map(Integer::valueOf).collect(Collectors.toSet()));
            case "close" -> player(server, w).closeInventory();
            case "hold" -> player(server, w).hold(Integer.parseInt(w[2]));
            case "use" -> player(server, w).rightClick();
            case "move" -> player(server, w).moveTo(w.length > 5 ? server.world(w[5]) : player(server, w).getWorld(),
                    Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "kill" -> player(server, w).die(w.length > 2 ? server.player(w[2]) : null);
            case "respawn" -> player(server, w).respawn();
            case "quit" -> player(server, w).quit();
            case "tick" -> server.tick(w.length > 1 ? Long.parseLong(w[1]) : 1);
            case "show" -> System.out.println(ChatColor.stripColor(player(server, w).describe()));
            case "worlds" -> server.getWorlds().forEach(System.out::println);
            case "help" -> System.out.println(HELP);
            default -> System.out.println("[server] unknown action; type help");
        }
    }
}
