/*
 * Handles a set of player-administration commands from one executor: ping lookup, overhead name
 * tags, stored nicknames, health, hunger, saturation and exhaustion edits, display names, flight
 * permission and flight state, and game mode. onCommand reads the command's registered name and
 * runs the matching branch. Each branch checks the sender's permission node, resolves an optional
 * target player by name, validates the argument, applies the change through the player API and
 * replies in colored chat. Nicknames are also written into the shared SettingsManager data and
 * saved at once, while every other change acts only on the live player. Every path returns true,
 * so Bukkit never prints the command's usage text.
 */
package com.mirilor.listener;

import com.mirilor.util.BukkitUtils;
import com.mirilor.util.SettingsManager;

import net.minecraft.server.v1_5_R2.EntityPlayer;
import net.minecraft.server.v1_5_R2.Packet20NamedEntitySpawn;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_5_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * Also implements Listener, but declares no event handlers here; all work happens in onCommand,
 * which Bukkit calls for each command this object is the executor of.
 */
public class PlayerCommandListener implements CommandExecutor, Listener {
    /**
     * Singleton store fetched once when the listener is built. The nick branches write "<account
     * name>.name.nickname" into its data and call saveData straight away, so the value is on disk
     * before the player gets a reply.
     */
    private SettingsManager settings = SettingsManager.getInstance();

    /**
     * Dispatches on command.getName() rather than cmdLabel, so whatever label the user typed, the
     * branch is chosen by the command's registered name. The ping, nametag and nick checks are
     * separate ifs, and the rest form one else-if chain; names differ, so at most one branch
     * matches.
     */
    public boolean onCommand(CommandSender sender, Command command, String cmdLabel, String[] args) {
        String cmd = command.getName();
        // No-permission text from the plugin config, with every & turned into the section sign
        // that Minecraft clients read as a formatting-code prefix, so "&cDenied" shows as red
        // text. It is built on every call, before any branch runs.
        String np = BukkitUtils.getConfig().getString("errors.no_permission").replaceAll("&", "§");

        // ping: with exactly one argument it reports the named player's ping. With any other
        // count, a player sender gets its own ping and the console is told it gave too few
        // arguments.
        if (cmd.equalsIgnoreCase("ping")) {
            if (!sender.hasPermission("ServerControl.ping")) {
                sender.sendMessage(np);
                return true;
            }
            if (args.length == 1) {
                // getPlayer only searches online players and returns null when none matches, hence
                // the null check that follows; the same lookup pattern is used by every branch
                // that takes a target name.
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED
                            + " not found!");
                    return true;
                }
                sender.sendMessage(ChatColor.GOLD + t.getName() + "'s" + ChatColor.YELLOW + " ping is: "
                        + ChatColor.GOLD + BukkitUtils.getPing(t) + "ms");
                return true;
            }
            // Reached with zero or two-plus arguments; only a Player has a ping of its own to
            // report, so the console is stopped here before the cast below.
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "Too few arguments!");
                return true;
            }
            sender.sendMessage(ChatColor.YELLOW + "Your ping is: " + ChatColor.GOLD + BukkitUtils.getPing((Player) sender) + "ms");
        }
        // nametag: changes the name field on the sender's server-side entity, then sends a
        // named-entity spawn packet built from that entity to each other online player, so their
        // clients draw the new name over the sender. The sender is left out of the loop, so only
        // other clients get the packet. Only the one-argument form does anything; any other count
        // ends at the final return with no message.
        if (cmd.equalsIgnoreCase("nametag")) {
            if (args.length == 1) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "Too few arguments!");
                    return true;
                }
                // Needs both the general nametag node and the .self node; lacking either gives the
                // no-permission message.
                if (sender.hasPermission("ServerControl.nametag") && sender.hasPermission("ServerControl.nametag.self")) {
                    EntityPlayer ep = ((CraftPlayer) sender).getHandle();
                    // Color codes are always translated here, so "&aBob" shows as green Bob. The
                    // change lives only on the live entity and nothing is written to the settings
                    // store.
                    ep.name = args[0].replaceAll("&", "§");
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (p != sender) {
                            ((CraftPlayer) p).getHandle().playerConnection.sendPacket(new Packet20NamedEntitySpawn(ep));
                        }
                    }
                } else {
                    sender.sendMessage(np);
                }
            }
        }

        // nick/nickname: one argument sets the sender's own nickname and two set another player's.
        // The word reset00, in any case, clears the nickname instead of setting it. With zero or
        // three-plus arguments nothing happens.
        if (cmd.equalsIgnoreCase("nickname") || cmd.equalsIgnoreCase("nick")) {
            if (args.length == 1) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "Too few arguments!");
                    return true;
                }
                if (!sender.hasPermission("ServerControl.nick.self")) {
                    sender.sendMessage(np);
                    return true;
                }
                Player p = (Player) sender;
                
                // The prefix is always color-translated, unlike the nickname itself, whose
                // translation depends on chat.nick_colors below.
                String prenick = BukkitUtils.getConfig().getString("chat.nick_prefix").replaceAll("&", "§");
                int nickmin = BukkitUtils.getConfig().getInt("chat.nick_length_min");
                int nickmax = BukkitUtils.getConfig().getInt("chat.nick_length_max");
                // Length is measured on the raw argument, so & codes count toward the limit. With
                // a minimum of 3 and a maximum of 16, "&aBob" has length 5 and passes, while "Bo"
                // fails.
                int nickl = args[0].length();
                // Only a reset or an in-range nickname is persisted; an out-of-range one is never
                // written. A reset stores an empty string rather than removing the key. The stored
                // value is the raw argument, with & left untranslated.
                if (args[0].equalsIgnoreCase("reset00") || ((nickl >= nickmin) && (nickl <= nickmax))) {
                    settings.getData().set(p.getName() + ".name.nickname", args[0].equalsIgnoreCase("reset00") ? "" : args[0]);
                    settings.saveData();
                }
                
                String nick;
                // chat.nick_colors defaults to false when the key is absent, in which case & stays
                // literal in the shown nickname.
                if (!BukkitUtils.getConfig().getBoolean("chat.nick_colors", false)){
                	nick = args[0];
                } else {
                	nick = args[0].replaceAll("&", "§");
                }
                
                // Reset restores the account name as display name and returns before the length
                // check, so reset00 works even if its 7 characters fall outside the configured
                // range.
                if (args[0].equalsIgnoreCase("reset00")) {
                    p.setDisplayName(p.getName());
                    p.sendMessage(ChatColor.RED + "Your nickname has been reset!");
                    return true;
                }
				// Same bounds as the save check above, so any nickname shown here was also
				// persisted. The trailing ChatColor.RESET stops the nickname's colors from running
				// into the text that follows the display name in chat.
				if ((nickl >= nickmin) && (nickl <= nickmax)) {
                    p.setDisplayName(prenick + nick + ChatColor.RESET);
                    p.sendMessage(ChatColor.GREEN + "Your nickname was set to: " + ChatColor.RESET + nick);
                } else {
                    sender.sendMessage(ChatColor.RED + "Nickname must be between " + ChatColor.GOLD + nickmin + ChatColor.RED + " and " + ChatColor.GOLD + nickmax + ChatColor.RED + " charactors!");
                    return true;
                }
                return true;
            } else if (args.length == 2) {
                if (!sender.hasPermission("ServerControl.nick.others")) {
                    sender.sendMessage(np);
                    return true;
                }
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
                    return true;
                }
                
                String prenick = BukkitUtils.getConfig().getString("chat.nick_prefix").replaceAll("&", "§");
                int nickmin = BukkitUtils.getConfig().getInt("chat.nick_length_min");
                int nickmax = BukkitUtils.getConfig().getInt("chat.nick_length_max");
                // Mirrors the self branch, but every check and the stored value use args[1], and
                // the storage key is the target's account name.
                int nickl = args[1].length();
                if (args[1].equalsIgnoreCase("reset00") || ((nickl >= nickmin) && (nickl <= nickmax))) {
                    settings.getData().set(t.getName() + ".name.nickname", args[1].equalsIgnoreCase("reset00") ? "" : args[1]);
                    settings.saveData();
                }
                
                String nick;
                if (!BukkitUtils.getConfig().getBoolean("chat.nick_colors", false)){
                	nick = args[1];
                } else {
                	nick = args[1].replaceAll("&", "§");
                }
                
                if (args[1].equalsIgnoreCase("reset00")) {
                    t.setDisplayName(t.getName());
                    t.sendMessage(ChatColor.RED + "Your nickname has been reset!");
                    return true;
                }
				if ((nickl >= nickmin) && (nickl <= nickmax)) {
					t.setDisplayName(prenick + nick + ChatColor.RESET);
					t.sendMessage(ChatColor.GREEN + "Your nickname was set to: " + ChatColor.RESET + nick);
				} else {
					sender.sendMessage(ChatColor.RED + "Nickname must be between " + ChatColor.GOLD + nickmin + ChatColor.RED + " and " + ChatColor.GOLD + nickmax + ChatColor.RED + " charactors!");
					return true;
				}
                return true;
            }
        }
        // The four stat setters share one shape: permission check, refuse a lone argument, look up
        // the player, parse and range-check the value, then apply it. Zero or three-plus arguments
        // pass those checks and end in return true with no change and no message.
        if (cmd.equalsIgnoreCase("sethealth")) {
            if (!sender.hasPermission("ServerControl.edit.health")) {
                sender.sendMessage(np);
                return true;
            }
            if (args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Too few arguments!");
                return true;
            }
            if (args.length == 2) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
                    return true;
                }
                try {
                    // Parsing and the range check sit in one try, so text such as "ten" lands in
                    // the catch. The range is 1 to 20, so "0" is refused here, although the hunger
                    // and saturation setters accept 0.
                    int i = Integer.parseInt(args[1]);
                    if ((i < 1) || (i > 20)) {
                        sender.sendMessage(ChatColor.RED + "Integer must be between 1 and 20!");
                        return true;
                    }
                    // Applied silently: the sender gets no confirmation when the health change
                    // succeeds, and the same holds for the hunger, saturation and exhaustion
                    // setters.
                    t.setHealth(i);
                } catch (NumberFormatException nfe) {
                    sender.sendMessage(ChatColor.RED + "Expected integer, but returned: " + args[1]);
                    return true;
                }
            }
            return true;
        } else if (cmd.equalsIgnoreCase("sethunger")) {
            if (!sender.hasPermission("ServerControl.edit.hunger")) {
                sender.sendMessage(np);
                return true;
            }
            if (args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Too few arguments!");
                return true;
            }
            if (args.length == 2) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
                    return true;
                }
                try {
                    // Food level is held to 0 through 20; for example "20" fills the bar and "21"
                    // is refused.
                    int i = Integer.parseInt(args[1]);
                    if ((i < 0) || (i > 20)) {
                        sender.sendMessage(ChatColor.RED + "Integer must be between 0 and 20!");
                        return true;
                    }
                    t.setFoodLevel(i);
                } catch (NumberFormatException nfe) {
                    sender.sendMessage(ChatColor.RED + "Expected integer, but returned: " + args[1]);
                    return true;
                }
            }
            return true;
        } else if ((cmd.equalsIgnoreCase("setsaturation")) || (cmd.equalsIgnoreCase("setsat"))) {
            if (!sender.hasPermission("ServerControl.edit.saturation")) {
                sender.sendMessage(np);
                return true;
            }
            if (args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Too few arguments!");
                return true;
            }
            if (args.length == 2) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
                    return true;
                }
                try {
                    // Parsed as an int, so a fractional value such as "5.5" fails to parse and
                    // reaches the catch; an accepted int is widened to float for setSaturation.
                    int i = Integer.parseInt(args[1]);
                    if ((i < 0) || (i > 20)) {
                        sender.sendMessage(ChatColor.RED + "Integer must be between 0 and 20!");
                        return true;
                    }
                    t.setSaturation(i);
                } catch (NumberFormatException nfe) {
                    sender.sendMessage(ChatColor.RED + "Expected integer, but returned: " + args[1]);
                    return true;
                }
                // Here the return sits inside the two-argument block; other counts still reach the
                // method's final return true, so the outcome matches the other setters.
                return true;
            }
        } else if (cmd.equalsIgnoreCase("setexhaustion")) {
            if (!sender.hasPermission("ServerControl.edit.exhaustion")) {
                sender.sendMessage(np);
                return true;
            }
            if (args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Too few arguments!");
                return true;
            }
            if (args.length == 2) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
                    return true;
                }
                try {
                    // Parsed as a double, so fractions are allowed: "2.5" lies in the 0.0 to 4.0
                    // range and is passed on as 2.5f, while "4.1" is refused.
                    double i = Double.parseDouble(args[1]);
                    if ((i < 0.0) || (i > 4.0)) {
                        sender.sendMessage(ChatColor.RED + "Integer must be between 0.0 and 4.0!");
                        return true;
                    }
                    t.setExhaustion((float) i);
                } catch (NumberFormatException nfe) {
                    sender.sendMessage(ChatColor.RED + "Expected integer, but returned: " + args[1]);
                    return true;
                }
            }
            return true;
        } else if ((cmd.equalsIgnoreCase("setdisplayname")) || (cmd.equalsIgnoreCase("setdisp"))) {
            if (!sender.hasPermission("ServerControl.edit.displayname")) {
                sender.sendMessage(np);
                return true;
            }
            // Zero or three-plus arguments get the usage line; below this point there are exactly
            // one or two.
            if ((args.length == 0) || (args.length > 2)) {
                sender.sendMessage(ChatColor.RED + "Proper Usage: /setdisp <name:player> <name>");
                return true;
            }
            if (args.length == 1) {
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "Too few arguments!");
                    return true;
                }
                String dn = args[0].replaceAll("&", "§");
                Player p = (Player) sender;
                // The old display name is read before the change so that the reply can show both,
                // for example from Bob to Robert.
                String dnb = p.getDisplayName();
                p.setDisplayName(dn);
                sender.sendMessage(ChatColor.BLUE + "Your name has been changed from " + ChatColor.GOLD + dnb +
                        ChatColor.BLUE + " to " + ChatColor.GOLD + dn + ChatColor.BLUE + "!");
                return true;
            }
            Player t = Bukkit.getServer().getPlayer(args[0]);
            if (t == null) {
                sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " was not found!");
                return true;
            }
            String dn = args[1].replaceAll("&", "§");
            String dnb = t.getDisplayName();
            t.setDisplayName(dn);
            sender.sendMessage(ChatColor.BLUE + "Your name has been changed from " + ChatColor.GOLD + dnb +
                    ChatColor.BLUE + " to " + ChatColor.GOLD + dn + ChatColor.BLUE + "!");
            return true;
        } else if (cmd.equalsIgnoreCase("setallowflight")) {
            if (!sender.hasPermission("ServerControl.edit.allowflight")) {
                sender.sendMessage(np);
                return true;
            }
            if (args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Too few arguments!");
                return true;
            }
            if (args.length == 2) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
                    return true;
                }
                try {
                    // Boolean.parseBoolean yields true only for "true", ignoring case, and false
                    // for anything else. So a false result is accepted only when the text really
                    // was "false"; "yes" throws here and is reported by the catch below.
                    boolean b = Boolean.parseBoolean(args[1]);
                    if (!b && !args[1].equalsIgnoreCase("false")) {
                        throw new IllegalArgumentException(args[1]);
                    }
                    // Each direction first compares with the current state, so repeating the
                    // command reports "already" instead of applying the change again.
                    if (b) {
                        if (t.getAllowFlight()) {
                            sender.sendMessage(ChatColor.GOLD + t.getName() + ChatColor.RED + " is already allowed to fly!");
                            return true;
                        }
                        t.setAllowFlight(true);
                        sender.sendMessage(ChatColor.GOLD + t.getName() + ChatColor.GREEN + " is now allowed to fly!");
                        return true;
                    }
                    if (t.getAllowFlight()) {
                        t.setAllowFlight(false);
                        sender.sendMessage(ChatColor.GOLD + t.getName() + ChatColor.GREEN + " is not allowed to fly anymore!");
                        return true;
                    }
                    sender.sendMessage(ChatColor.GOLD + t.getName() + ChatColor.RED + " is already not allowed to fly!");
                    return true;
                } catch (Exception e) {
                    sender.sendMessage(ChatColor.RED + "Expected true/false, but returned: " + args[1]);
                    return true;
                }
            }
            return true;
        } else if (cmd.equalsIgnoreCase("setflying")) {
            if (!sender.hasPermission("ServerControl.edit.flying")) {
                sender.sendMessage(np);
                return true;
            }
            if (args.length == 1) {
                sender.sendMessage(ChatColor.RED + "Too few arguments!");
                return true;
            }
            if (args.length == 2) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
                    return true;
                }
                try {
                    boolean b = Boolean.parseBoolean(args[1]);
                    if (!b && !args[1].equalsIgnoreCase("false")) {
                        throw new IllegalArgumentException(args[1]);
                    }
                    // When the target may not fly, the branch returns here without a message and
                    // setFlying is never called.
                    if (!t.getAllowFlight()) {
                        return true;
                    }
                    if (b) {
                        if (t.isFlying()) {
                            sender.sendMessage(ChatColor.GOLD + t.getName() + ChatColor.RED + " is already flying!");
                            return true;
                        }
                        t.setFlying(true);
                        sender.sendMessage(ChatColor.GOLD + t.getName() + ChatColor.GREEN + " is now flying!");
                        return true;
                    }
                    if (!t.isFlying()) {
                        sender.sendMessage(ChatColor.GOLD + t.getName() + ChatColor.RED + " is not flying!");
                        return true;
                    }
                    t.setFlying(false);
                    sender.sendMessage(ChatColor.GOLD + t.getName() + ChatColor.GREEN + " is not flying anymore!");
                    return true;
                } catch (Exception e) {
                    sender.sendMessage(ChatColor.RED + "Expected true/false, but returned: " + args[1]);
                    return true;
                }
            }
            return true;
        } else if ((cmd.equalsIgnoreCase("gamemode")) || (cmd.equalsIgnoreCase("gm"))) {
            if (!sender.hasPermission("ServerControl.edit.gamemode")) {
                sender.sendMessage(np);
                return true;
            }
            String agm;
            String mgm;
            String tgm;
            // With no argument the mode toggles: creative becomes survival, survival becomes
            // creative, and any other mode, such as adventure, becomes survival. The console has
            // no mode, so it gets a reply instead.
            if (args.length == 0) {
                if ((sender instanceof Player)) {
                    Player p = (Player) sender;
                    if (!sender.hasPermission("ServerControl.gamemode.self")) {
                        sender.sendMessage(np);
                        return true;
                    }
                    mgm = ChatColor.BLUE + "Your gamemode has been set to: ";
                    if (p.getGameMode() == GameMode.CREATIVE) {
                        p.setGameMode(GameMode.SURVIVAL);
                        p.sendMessage(mgm + ChatColor.GOLD + p.getGameMode());
                        return true;
                    }
                    if (p.getGameMode() == GameMode.SURVIVAL) {
                        p.setGameMode(GameMode.CREATIVE);
                        p.sendMessage(mgm + ChatColor.GOLD + p.getGameMode());
                        return true;
                    }
                    p.setGameMode(GameMode.SURVIVAL);
                    p.sendMessage(mgm + ChatColor.GOLD + p.getGameMode());
                    return true;
                }
                sender.sendMessage(ChatColor.RED + "Silly console, you don't have a gamemode.");
                return true;
            }
            String gm;
            // One argument names a mode for the sender by word, short form, letter or digit:
            // "Surv", "s" and "0" all mean survival, "c" or "1" mean creative, and "adv" or "2"
            // mean adventure. Words ignore case; the digits must match exactly.
            if (args.length == 1) {
                gm = ChatColor.RED + "/gm <value> | Acceptable values - Survival, Creative and Adventure";
                if ((sender instanceof Player)) {
                    Player p = (Player) sender;
                    // Built before any change, so it names the mode the player is already in; it
                    // is only sent when the request matches that mode.
                    agm = ChatColor.RED + "Your gamemode is already: " + ChatColor.GOLD + p.getGameMode();
                    if (!sender.hasPermission("ServerControl.gamemode.self")) {
                        sender.sendMessage(np);
                        return true;
                    }
                    if ((args[0].equalsIgnoreCase("Survival")) || (args[0].equalsIgnoreCase("Surv")) ||
                            (args[0].equalsIgnoreCase("S")) || (args[0].equals("0"))) {
                        if (p.getGameMode() == GameMode.SURVIVAL) {
                            p.sendMessage(agm);
                        } else {
                            p.setGameMode(GameMode.SURVIVAL);
                            p.sendMessage(ChatColor.BLUE + "Your gamemode has been set to: " + ChatColor.GOLD + p.getGameMode());
                            return true;
                        }
                    } else if ((args[0].equalsIgnoreCase("Creative")) || (args[0].equalsIgnoreCase("Create")) ||
                            (args[0].equalsIgnoreCase("C")) || (args[0].equals("1"))) {
                        if (p.getGameMode() == GameMode.CREATIVE) {
                            p.sendMessage(agm);
                        } else {
                            p.setGameMode(GameMode.CREATIVE);
                            p.sendMessage(ChatColor.BLUE + "Your gamemode has been set to: " + ChatColor.GOLD + p.getGameMode());
                            return true;
                        }
                    } else if ((args[0].equalsIgnoreCase("Adventure")) || (args[0].equalsIgnoreCase("Adv")) ||
                            (args[0].equalsIgnoreCase("A")) || (args[0].equals("2"))) {
                        if (p.getGameMode() == GameMode.ADVENTURE) {
                            p.sendMessage(agm);
                        } else {
                            p.setGameMode(GameMode.ADVENTURE);
                            p.sendMessage(ChatColor.BLUE + "Your gamemode has been set to: " + ChatColor.GOLD + p.getGameMode());
                            return true;
                        }
                    }
                    else p.sendMessage(gm);
                } else sender.sendMessage(ChatColor.RED + "Silly console, you don't have a gamemode.");
                // Reached after an "already" notice, the usage line or the console reply.
                return true;
            }
            // Two arguments set another player's mode, using the same aliases on args[1]. The
            // target is looked up before the permission check, so an offline name gets the
            // not-found reply even without .others.
            if (args.length == 2) {
                Player t = Bukkit.getServer().getPlayer(args[0]);
                if (t == null) {
                    sender.sendMessage(ChatColor.RED + " player " + ChatColor.GOLD + args[0] + ChatColor.RED + " not found!");
                    return true;
                }
                if (!sender.hasPermission("ServerControl.gamemode.others")) {
                    sender.sendMessage(np);
                    return true;
                }
                mgm = ChatColor.BLUE + "Your gamemode has been set to: ";
                tgm = ChatColor.GOLD + t.getName() + "'s" + ChatColor.BLUE + " gamemode has been set to: ";
                agm = ChatColor.GOLD + t.getName() + "'s" + ChatColor.RED + " gamemode is already: ";
                // Each of the three mode blocks first reports "already" when the target is in that
                // mode, and otherwise sets the mode and then sends one confirmation.
                if ((args[1].equalsIgnoreCase("Survival")) || (args[1].equalsIgnoreCase("Surv")) || (args[1].equalsIgnoreCase("S")) || (args[1].equals("0"))) {
                    if (t.getGameMode() == GameMode.SURVIVAL) {
                        sender.sendMessage(agm + ChatColor.GOLD + t.getGameMode());
                        return true;
                    }
                    t.setGameMode(GameMode.SURVIVAL);
                    if (sender.getName() != t.getName()) {
                        sender.sendMessage(tgm + ChatColor.GOLD + t.getGameMode());
                        return true;
                    }
                    t.sendMessage(mgm + ChatColor.GOLD + t.getGameMode());
                    return true;
                }
                if ((args[1].equalsIgnoreCase("Creative")) || (args[1].equalsIgnoreCase("Create")) || (args[1].equalsIgnoreCase("C")) || (args[1].equals("1"))) {
                    if (t.getGameMode() == GameMode.CREATIVE) {
                        sender.sendMessage(agm + ChatColor.GOLD + t.getGameMode());
                        return true;
                    }
                    t.setGameMode(GameMode.CREATIVE);
                    if (sender.getName() != t.getName()) {
                        sender.sendMessage(tgm + ChatColor.GOLD + t.getGameMode());
                        return true;
                    }
                    t.sendMessage(mgm + ChatColor.GOLD + t.getGameMode());
                    return true;
                }
                if ((args[1].equalsIgnoreCase("Adventure")) || (args[1].equalsIgnoreCase("Adv")) || (args[1].equalsIgnoreCase("A")) || (args[1].equals("2"))) {
                    if (t.getGameMode() == GameMode.ADVENTURE) {
                        sender.sendMessage(agm + ChatColor.GOLD + t.getGameMode());
                        return true;
                    }
                    t.setGameMode(GameMode.ADVENTURE);
                    if (sender.getName() != t.getName()) {
                        sender.sendMessage(tgm + ChatColor.GOLD + t.getGameMode());
                        return true;
                    }
                    t.sendMessage(mgm + ChatColor.GOLD + t.getGameMode());
                    return true;
                }
            }
        }
        // Shared exit for any unmatched command name, any unmatched argument count and any branch
        // that falls through; returning true keeps Bukkit from sending the usage message.
        return true;
    }

}
