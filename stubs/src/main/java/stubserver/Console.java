// Stand-in for the Paper server program (not the real one): loads the plugin jars of plugins/, enables them,
// and runs console lines and timers on one main thread; console verbs play the players and the islands.
package stubserver;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.events.IslandCreateEvent;
import com.bgsoftware.superiorskyblock.api.events.IslandDisbandEvent;
import com.bgsoftware.superiorskyblock.api.events.IslandTransferEvent;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.wrappers.SuperiorPlayer;
import com.lanvonor.Class.playerRankData;
import com.lanvonor.Rank.RankFunction;
import com.mojang.authlib.GameProfile;
import io.papermc.paper.event.player.AsyncChatEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import me.clip.placeholderapi.PlaceholderAPI;
import net.kyori.adventure.text.Component;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    static final String HELP = """
            verbs: join P | quit P | op P | chat P <text or /command> | hold P MATERIAL [amount]
              rightclick P [x y z] | place P x y z | break P x y z | click P slot [shift] | put P slot MATERIAL [amount]
              close P | inv P | island create P x z | island add OWNER P | island disband OWNER | island transfer OWNER P
              rank P <design, & codes> (before join) | papi P <text> | stop""";
    private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(run -> new Thread(run, "Server thread"));
    public final Server server = new Server(mainThread);
    public final List<JavaPlugin> plugins = new ArrayList<>();
    /** Online players by the name they joined with. */
    public final Map<String, CraftPlayer> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        File pluginFolder = new File("plugins");
        File[] jars = pluginFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            console.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Console.class.getClassLoader()), pluginFolder);
        }
        console.enable();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (!line.isBlank()) console.run(line.trim());
        }
        console.stop();
        System.exit(0);
    }

    /** Makes the main class that the plugin.yml of this class loader names. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, File pluginFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        plugin.init(server, name, new File(pluginFolder, name), commands.keySet());
        plugins.add(plugin);
        return plugin;
    }

    public void enable() throws Exception {
        // Plugins are enabled in the order listFiles gave their jars, without the depend and
        // softdepend ordering Bukkit applies.
        onMainThread(() -> plugins.forEach(plugin -> {
            System.out.println("[Server] Enabling " + plugin.getName());
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                server.error("Error enabling " + plugin.getName(), e);
            }
        }));
    }

    public void stop() throws Exception {
        onMainThread(() -> {
            new ArrayList<>(players.keySet()).forEach(name -> verb("quit", name));
            plugins.forEach(plugin -> {
                System.out.println("[Server] Disabling " + plugin.getName());
                try {
                    plugin.onDisable();
                } catch (RuntimeException e) {
                    server.error("Error disabling " + plugin.getName(), e);
                }
                server.getPluginManager().unregisterEvents(plugin);
            });
            server.getScheduler().cancelTasks();
        });
        mainThread.shutdown();
    }

    /** Runs one console line on the main thread and waits for it. */
    public void run(String line) throws Exception {
        String[] words = line.split(" ", 2);
        onMainThread(() -> {
            try {
                verb(words[0], words.length > 1 ? words[1] : "");
            } catch (RuntimeException e) {
                System.out.println("? " + e.getMessage() + "\n" + HELP);
            }
        });
    }

    private void onMainThread(Runnable task) throws Exception {
        try {
            mainThread.submit(task).get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    /** The id a player gets on an offline-mode server, the same at every join. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    private static Location location(String[] a, int from) {
        return new Location(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private void verb(String verb, String rest) {
        String[] a = rest.split(" ");
        switch (verb) {
            case "join" -> {
                UUID uuid = offlineUuid(a[0]);
                CraftPlayer player = new CraftPlayer(new GameProfile(uuid, a[0]));
                SuperiorSkyblockAPI.getPlayer(player);
                players.put(a[0], player);
                server.players.put(uuid, player);
                System.out.println(a[0] + " joined the game");
                // Only PlayerJoinEvent is called, with no login events before it, and the join
                // line goes to the console instead of to the players as Paper's join message does.
                server.getPluginManager().callEvent(new PlayerJoinEvent(player));
            }
            case "quit" -> {
                CraftPlayer player = player(a[0]);
                server.getPluginManager().callEvent(new PlayerQuitEvent(player));
                player.closeInventory();
                players.remove(a[0]);
                server.players.remove(player.getUniqueId());
                // As with join, the leave line reaches only the console.
                System.out.println(a[0] + " left the game");
            }
            case "op" -> player(a[0]).setOp(true);
            case "chat" -> chat(player(a[0]), rest.substring(a[0].length()).trim());
            case "hold" -> player(a[0]).getInventory().setItemInMainHand(
                    new ItemStack(Material.valueOf(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
            case "rightclick" -> {
                Block block = a.length > 3 ? block(location(a, 1)) : null;
                server.getPluginManager().callEvent(new PlayerInteractEvent(player(a[0]),
                        block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND));
            }
            case "place" -> {
                CraftPlayer player = player(a[0]);
                ItemStack hand = player.getInventory().getItemInMainHand();
                if (!hand.getType().isBlock()) throw new IllegalArgumentException("hold a block first");
                Location location = location(a, 1);
                Material before = server.blocks.put(location, hand.getType());
                if (server.getPluginManager().callEvent(new BlockPlaceEvent(block(location), player)).isCancelled()) {
                    if (before == null) server.blocks.remove(location); else server.blocks.put(location, before);
                    System.out.println("placing was cancelled");
                } else {
                    hand.setAmount(hand.getAmount() - 1);
                }
            }
            case "break" -> {
                Location location = location(a, 1);
                if (!server.blocks.containsKey(location)) throw new IllegalArgumentException("no block there");
                // No items are dropped and no BlockDropItemEvent follows, unlike Paper.
                if (server.getPluginManager().callEvent(new BlockBreakEvent(block(location), player(a[0]))).isCancelled()) {
                    System.out.println("breaking was cancelled");
                } else {
                    server.blocks.remove(location);
                }
            }
            case "click" -> {
                InventoryView view = openView(a[0]);
                // Only the event is called: no items move whether or not it is cancelled, whereas
                // on Paper an uncancelled click moves them.
                server.getPluginManager().callEvent(new InventoryClickEvent(view, Integer.parseInt(a[1]), a.length > 2 && a[2].equals("shift")));
            }
            case "put" -> openView(a[0]).getTopInventory().setItem(Integer.parseInt(a[1]),
                    new ItemStack(Material.valueOf(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
            case "close" -> player(a[0]).closeInventory();
            case "inv" -> {
                CraftPlayer player = player(a[0]);
                System.out.println(a[0] + " (name " + player.getName() + ", display " + show(player.displayName())
                        + ", list " + show(player.playerListName()) + ", custom " + show(player.customName()) + ")");
                print("inventory", player.getInventory());
                if (player.getOpenInventory() != null) print("open \"" + player.getOpenInventory().getTitle() + "\"", player.getOpenInventory().getTopInventory());
            }
            case "island" -> island(a);
            case "rank" -> RankFunction.playerRankData.put(offlineUuid(a[0]),
                    new playerRankData(rest.substring(a[0].length()).trim().replace('&', '§')));
            case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(player(a[0]), rest.substring(a[0].length()).trim()));
            default -> throw new IllegalArgumentException("unknown verb " + verb);
        }
    }

    private Block block(Location location) {
        return new Block(location, server.blocks.getOrDefault(location, Material.AIR));
    }

    private InventoryView openView(String name) {
        InventoryView view = player(name).getOpenInventory();
        if (view == null) throw new IllegalArgumentException(name + " has no open inventory");
        return view;
    }

    private void chat(Player player, String text) {
        if (!text.startsWith("/")) {
            // The chat event is called on the main thread here, while Paper calls AsyncChatEvent
            // from a separate chat thread.
            if (!server.getPluginManager().callEvent(new AsyncChatEvent(player, Component.text(text))).isCancelled()) {
                server.broadcast(Component.text("<" + player.getName() + "> " + text));
            }
            return;
        }
        String[] words = text.substring(1).split(" ");
        PluginCommand command = plugins.stream().map(plugin -> plugin.getCommand(words[0])).filter(found -> found != null).findFirst().orElse(null);
        if (command == null || command.getExecutor() == null) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            // The return value is ignored, whereas Bukkit sends the command's usage message when
            // an executor returns false. No PlayerCommandPreprocessEvent is called first, and
            // aliases are not looked up.
            command.getExecutor().onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            server.error("Unhandled exception executing command '" + words[0] + "'", e);
            player.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }

    private void island(String[] a) {
        SuperiorPlayer owner = SuperiorSkyblockAPI.getPlayer(a[1]);
        if (owner == null) throw new IllegalArgumentException(a[1] + " never joined");
        Island island = owner.getIsland();
        switch (a[0]) {
            case "create" -> {
                island = new Island(owner, Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                if (server.getPluginManager().callEvent(new IslandCreateEvent(owner, island)).isCancelled()) return;
                SuperiorSkyblockAPI.islands.add(island);
                owner.setIsland(island);
            }
            case "add" -> {
                SuperiorPlayer member = SuperiorSkyblockAPI.getPlayer(a[2]);
                island.addMember(member);
                member.setIsland(island);
            }
            case "disband" -> {
                if (server.getPluginManager().callEvent(new IslandDisbandEvent(owner, island)).isCancelled()) return;
                SuperiorSkyblockAPI.islands.remove(island);
                island.getIslandMembers().forEach(member -> member.setIsland(null));
            }
            case "transfer" -> {
                SuperiorPlayer newOwner = SuperiorSkyblockAPI.getPlayer(a[2]);
                if (server.getPluginManager().callEvent(new IslandTransferEvent(island, owner, newOwner)).isCancelled()) return;
                island.removeMember(newOwner);
                island.addMember(owner);
                island.setOwner(newOwner);
                newOwner.setIsland(island);
            }
            default -> throw new IllegalArgumentException("unknown island verb " + a[0]);
        }
        System.out.println("island " + a[0] + " done");
    }

    private static String show(Component component) {
        return component == null ? "-" : Server.show(component);
    }

    private static void print(String what, Inventory inventory) {
        System.out.println(what + ":");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            System.out.println("  " + slot + ": " + item.getType() + " x" + item.getAmount() + " name " + show(meta.displayName())
                    + " lore " + (meta.lore() == null ? "-" : meta.lore().stream().map(Console::show).toList())
                    + " model " + meta.getCustomModelData() + " nbt " + meta.getPersistentDataContainer().getValues() + " enchants " + meta.getEnchants());
        }
    }
}
