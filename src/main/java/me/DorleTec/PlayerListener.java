package me.DorleTec;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Diverts the public chat of players in staff chat mode and drops their names when they quit.
 */
public class PlayerListener implements Listener
{
	private Main plugin;

	public PlayerListener(Main plugin)
	{
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event)
	{
		try {
			// Once a player quits, their name is dropped, so they rejoin in normal chat.
			if (getPlugin().staffChatPlayers.contains(event.getPlayer().getName())) {
				getPlugin().staffChatPlayers.remove(event.getPlayer().getName());
			}
		}
		catch (Exception ex) { }
	}

	/**
	 * HIGHEST runs after lower-priority listeners, so their cancellations are seen by the check
	 * below.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
	public void onPlayerChat(AsyncPlayerChatEvent event)
	{
		try {
			// Do nothing with it if cancelled.
			if (event.isCancelled()) { return; }

			// Check the player is in the staff chat room.
			if (getPlugin().staffChatPlayers.contains(event.getPlayer().getName())){
				
				// Cancelling keeps the message out of public chat.
				event.setCancelled(true);
				
				// Convert the message into what colour codes the sender is allowed to use.
				String strMessage = event.getMessage();
				// Without colour permission, '&' codes are not translated and stay as typed text.
				if (event.getPlayer().hasPermission(getPlugin().colourChat)) { strMessage = ChatColor.translateAlternateColorCodes('&', strMessage); }
				else { strMessage = ChatColor.stripColor(strMessage); }
				
				// Format it to show sender's name.
				String chatMessage = getPlugin().staffTalkPrefix + ChatColor.RESET + ChatColor.RED + event.getPlayer().getName() + ChatColor.WHITE + ": " + getPlugin().defaultColour + strMessage;
				
				// Then we loop through all online players, seeing if they can receive staff chat messages and then send the message to them.
				for (Player onlinePlayer : event.getPlayer().getServer().getOnlinePlayers()){
					// Make sure we don't send it to ourself.
					if (!event.getPlayer().getName().equals(onlinePlayer.getName())){
						// Receivers need ssc.receive. The sender gets exactly one copy, sent after
						// the loop.
						if (onlinePlayer.hasPermission(getPlugin().staffChatReceive)){
							onlinePlayer.sendMessage(chatMessage);
						}
					}
				}
				// Send the chat message to the sender as well.
				event.getPlayer().sendMessage(chatMessage);
			}
		}
		catch (Exception ex) { }
	}
	
	private Main getPlugin()
	{
		return plugin;
	}
}
