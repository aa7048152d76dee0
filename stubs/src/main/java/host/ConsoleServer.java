// Stand-in for the Minecraft server: a console host for the plug-in (see README).
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer implements Server, PluginManager {
    private final List<Listener> listeners = new ArrayList<>();
    private final Set<String> ops = Set.of(System.getProperty("ops", "console").split(","));

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer();
        Bukkit.setServer(server);
        String main = new PluginDescriptionFile(ClassLoader.getSystemResourceAsStream("plugin.yml")).getMain();
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getConstructor().newInstance();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            String[] words = line.split(" ", -1);
            Person sender = server.new Person(words[0]);
            switch (words[1]) {
                case "tab" -> System.out.println(plugin.getCommand(words[2]).tabComplete(sender, words[2], Arrays.copyOfRange(words, 3, words.length)));
                case "join" -> server.callEvent(new PlayerJoinEvent(sender));
                case "hit" -> {
                    LivingEntity victim = words[2].equals("mob") ? new Being("mob") : server.new Person(words[2]);
                    EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(sender, victim, Double.parseDouble(words[3]));
                    server.callEvent(event);
                    System.out.println("damage: " + event.getDamage());
                }
                default -> plugin.getCommand(words[1]).execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
            }
        }
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // Rethrows a handler's failure, unlike a Bukkit server, which logs it and
                        // goes on to the next handler.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    static class Being implements LivingEntity {
        final String name;

        Being(String name) {
            this.name = name;
        }

        void say(String text) {
            System.out.println("[" + name + "] " + text);
        }

        public Location getLocation() {
            return new Location();
        }

        public World getWorld() {
            // This world only prints lightning and returns null, unlike Bukkit, which shows a
            // lightning effect and returns the strike.
            return location -> {
                say("lightning");
                return null;
            };
        }
    }

    class Person extends Being implements Player {
        Person(String name) {
            super(name);
        }

        public void sendMessage(String message) {
            say(message);
        }

        public boolean hasPermission(String permission) {
            // Ignores the permission name and grants everything to names in the ops property,
            // unlike Bukkit, where the answer depends on the permission asked.
            return ops.contains(name);
        }

        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            say("title: " + title + " / " + subtitle);
        }

        public Player.Spigot spigot() {
            return new Player.Spigot() {
                public void sendMessage(BaseComponent component) {
                    say(component.toLegacyText());
                }

                public void sendMessage(ChatMessageType position, BaseComponent component) {
                    say(position + ": " + component.toLegacyText());
                }
            };
        }
    }
}
