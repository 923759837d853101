// Stand-in for the Bukkit API, which no reachable registry serves: only the members MessageControl calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Keeps the event handlers of the registered listeners and calls them for an event. */
public class PluginManager {
	private final Map<Class<?>, List<Consumer<Object>>> handlers = new HashMap<>();

	/** Records each public one-argument method of the listener marked {@link EventHandler}. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.computeIfAbsent(method.getParameterTypes()[0], type -> new ArrayList<>())
						.add(event -> invoke(method, listener, event));
			}
		}
	}

	/** Calls the handlers registered for the event's class. */
	public void callEvent(Object event) {
		handlers.getOrDefault(event.getClass(), List.of()).forEach(handler -> handler.accept(event));
	}

	private static void invoke(Method method, Listener listener, Object event) {
		try {
			method.invoke(listener, event);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			// A failing handler throws here in this stub, unlike Bukkit, which logs the error and
			// goes on to the next handler.
			throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + listener, e.getCause());
		}
	}
}
