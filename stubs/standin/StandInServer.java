// Stand-in for the Minecraft server (the host): loads the plug-in from plugin.yml and runs typed lines (see README).
package standin;

import java.io.*;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the single plug-in named in plugin.yml and runs typed lines. A join line gives a player
 * its name and permissions, and a reload builds a new plug-in instance.
 */
public class StandInServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Object> pluginYml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
	private final CommandSender console = new Sender("console", null);
	private final File root;
	private final PrintStream out;
	private JavaPlugin plugin;

	/** The console has no set of permissions: it holds them all. */
	private class Sender implements CommandSender {
		private final String name;
		private final Set<String> permissions;

		Sender(String name, Set<String> permissions) { this.name = name; this.permissions = permissions; }
		public String getName() { return name; }
		public void sendMessage(String message) { out.println("[to " + name + "] " + message); }
		public boolean hasPermission(Permission perm) { return permissions == null || permissions.contains(perm.getName()); }
		public Server getServer() { return StandInServer.this; }
	}

	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String[] words) { super(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length))); }
	}

	public StandInServer(File root, PrintStream out) throws Exception {
		this.root = root;
		this.out = out;
		enable();
	}

	public static void main(String[] args) throws Exception {
		new StandInServer(new File("."), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	private void enable() throws Exception {
		plugin = (JavaPlugin) Class.forName((String) pluginYml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(String.valueOf(pluginYml.get("version"))), new File(root, "plugins/" + pluginYml.get("name")));
		commands.clear();
		// Commands get only their names from plugin.yml; unlike Bukkit, aliases listed there are
		// ignored unless the plug-in sets them.
		for (String name : ((Map<String, ?>) pluginYml.get("commands")).keySet()) commands.put(name, new Command(name));
		plugin.onEnable();
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) handle(line.trim());
		pluginManager.disablePlugin(plugin);
	}

	private void handle(String line) throws Exception {
		String[] words = line.split(" +");
		String rest = line.substring(words[0].length()).trim();
		Player player = players.get(words[0]);
		if (line.equals("reload")) {
			pluginManager.disablePlugin(plugin);
			enable();
		}
		else if (words[0].equals("join")) players.put(words[1], new OnlinePlayer(words));
		else if (words[0].equals("quit")) pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
		else if (rest.startsWith("/") && (player != null || words[0].equals("console"))) dispatch(player == null ? console : player, rest.substring(1).split(" +"));
		else if (player == null) out.println("No one called " + words[0] + " is online.");
		else {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, rest);
			// The chat event runs synchronously on the reading thread, unlike Bukkit's
			// asynchronous chat event.
			pluginManager.callEvent(chat);
			if (!chat.isCancelled()) for (Player to : players.values()) to.sendMessage("<" + player.getName() + "> " + rest);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		for (Command command : commands.values())
			if (command.getName().equals(words[0]) || command.getAliases().contains(words[0])) {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		sender.sendMessage("Unknown command: /" + words[0]);
	}

	public PluginManager getPluginManager() { return pluginManager; }
	public Collection<Player> getOnlinePlayers() { return players.values(); }
	public Command getPluginCommand(String name) { return commands.get(name); }
}
