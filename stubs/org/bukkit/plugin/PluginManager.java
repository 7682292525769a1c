// Stand-in for the Bukkit API: permissions, listeners and events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Set<String> permissions = new HashSet<>();
	private final List<Listener> listeners = new ArrayList<>();

	public void addPermission(Permission perm) {
		if (!permissions.add(perm.getName())) throw new IllegalArgumentException("The permission " + perm.getName() + " is already defined!");
	}
	public void removePermission(Permission perm) { permissions.remove(perm.getName()); }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	/** The server loads one plug-in: its listeners are all there are. */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		listeners.clear();
	}

	/** Calls every handler that takes this event, by priority, cancelled or not. */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (EventPriority priority : EventPriority.values())
			for (Listener listener : listeners)
				for (Method method : listener.getClass().getMethods()) {
					EventHandler handler = method.getAnnotation(EventHandler.class);
					if (handler != null && handler.priority() == priority && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
				}
	}
}
