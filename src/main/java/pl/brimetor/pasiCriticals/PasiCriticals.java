package pl.brimetor.pasiCriticals;

import java.util.Random;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

import org.bstats.bukkit.Metrics;
import pl.brimetor.pasiCriticals.commands.Commands;
import pl.brimetor.pasiCriticals.commands.TabComplete;
import pl.brimetor.pasiCriticals.extra.UpdateChecker;

public class PasiCriticals extends JavaPlugin implements Listener {

    private FileConfiguration config;
    private final Random random = new Random();
    private UpdateChecker updateChecker;

    public UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    @Override
    public void onEnable() {
        // config.yml
        saveDefaultConfig();
        // The config is cached in a field for the damage handler, so every reload path must
        // refresh it, as reloadConfig does below.
        config = getConfig();

        new Metrics(this, 0);

        new Metrics(this, 0);


        // register listeners and commands
        getServer().getPluginManager().registerEvents(this, this);
        // Both handlers for the pasicriticals command are attached here, so it has to be declared
        // in the plugin descriptor for this lookup to find it.
        getCommand("pasicriticals").setExecutor(new Commands(this));
        getCommand("pasicriticals").setTabCompleter(new TabComplete());

        // initialize update checker
        updateChecker = new UpdateChecker(this);
        // The update checker is also a listener and is registered with this plugin as owner.
        getServer().getPluginManager().registerEvents(updateChecker, this);

        // check for updates on bukkit plugin startup
        updateChecker.checkForUpdatesOnStartup();
    }

    @Override
    public void reloadConfig() {
        // Without refreshing the cached field after the reload, the damage handler would keep
        // reading the settings that were loaded before it.
        super.reloadConfig();
        // keep the cached configuration in sync with the reloaded one
        config = getConfig();
    }



    /**
     * Handles critical hits when a player attacks an entity.
     *
     * @param event The EntityDamageByEntityEvent that occurs when an entity is damaged by another entity.
     */
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Only direct melee hits from a player count, since projectiles report the projectile as
        // damager and never crit here.
        if (event.getDamager() instanceof Player attacker) {
            if (event.getEntity() instanceof LivingEntity victim) {
                // check if the victim is a player or any living entity based on config
                if (config.getBoolean("onlyplayers") && !(victim instanceof Player)) {
                    // With onlyplayers on, mobs never take crits; with it off, any living victim
                    // can.
                    return; // if onlyplayers is true, skip entities that are not players
                }
                // get critical hit chance and multiplier from config
                int critChance = config.getInt("crit-chance");
                // nextInt(100) yields 0..99, so crit-chance is a percentage: 25 gives a 25%
                // chance, 0 or less never crits, 100 or more always crits.
                if (random.nextInt(100) < critChance) {
                    // crit-multiplier is a bonus percentage on top of normal damage: 50 gives
                    // 1.5x, so 10 damage becomes 15; a negative value lowers the damage instead.
                    double multiplier = 1.0 + config.getDouble("crit-multiplier") / 100.0;
                    event.setDamage(event.getDamage() * multiplier);
                    // send messages to the attacker and the victim if it's a player
                    sendMessages(attacker, "Atakujacy");
                    // The attacker always gets the attacker messages; the victim gets its own only
                    // when it is a player.
                    if (victim instanceof Player) {
                        sendMessages((Player) victim, "Atakowany");
                    }
                }
            }
        }
    }

    /**
     * Sends messages to the player based on the specified path in the config.
     *
     * @param player The player to send messages to.
     * @param path   The path in the config for the player's messages.
     */
    private void sendMessages(Player player, String path) {
        // send chat message
        String chatMessage = ChatColor.translateAlternateColorCodes('&', config.getString(path + ".messages.chat", ""));
        // An unset or empty chat entry sends nothing, so each message kind can be turned off on
        // its own in the config.
        if (!chatMessage.isEmpty()) {
            player.sendMessage(chatMessage);
        }

        // send title and subtitle
        String title = ChatColor.translateAlternateColorCodes('&', config.getString(path + ".messages.title.title", ""));
        String subtitle = ChatColor.translateAlternateColorCodes('&', config.getString(path + ".messages.title.subtitle", ""));
        int fadeIn = config.getInt(path + ".messages.title.fadein", 10);
        int stay = config.getInt(path + ".messages.title.stay", 40);
        int fadeOut = config.getInt(path + ".messages.title.fadeout", 10);
        // The title is sent even when both texts are empty; fade times are in ticks, so the
        // defaults give half a second in, two seconds shown and half a second out.
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);

        // send action bar message
        String actionBarText = ChatColor.translateAlternateColorCodes('&', config.getString(path + ".messages.actionbar.text", ""));
        if (!actionBarText.isEmpty()) {
            player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(actionBarText));
        }

        // send lighting
        if (config.getBoolean(path + ".lighting", false)) {
            // Only the visual lightning effect is used, so the strike deals no damage and starts
            // no fire.
            player.getWorld().strikeLightningEffect(player.getLocation());
        }
    }
}
