/*
 * Handles /mc for players who hold mc.reload. With no arguments it prints help, with one it
 * reloads or prints the config, and with "set j|q|k" followed by text it stores a new join, quit
 * or kick message. Colour codes are converted before storing, while $p stays literal so the
 * listener fills in the name when the event fires. Every path that does not return true ends at
 * false, which makes Bukkit send the plugin's usage text.
 */
package de.jalladex.messagecontrol;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageControlCE implements CommandExecutor {

    private MessageControl plugin;
    /**
     * Built the same way as the plugin's prefix: white brackets around a gold MC.
     */
    private String prefix;

    public MessageControlCE(MessageControl plugin) {
        this.plugin = plugin;
        this.prefix = ChatColor.WHITE + "["
                + ChatColor.GOLD + "MC"
                + ChatColor.WHITE + "] ";
    }

    //----------------------Ingame commands
    @SuppressWarnings("static-access")
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are not players, such as the console, fall through to false.
        if( sender instanceof Player) {
            Player p = (Player) sender;
            // This one permission gates every subcommand, including set and print, not just
            // reload.
            if(p.hasPermission("mc.reload")) {
                if(cmd.getName().equalsIgnoreCase("mc")) {
                    if(args.length == 0) { //-mc
                        p.sendMessage(ChatColor.GOLD + "[]-----MessageControl-----[]");
                        p.sendMessage(ChatColor.YELLOW + "/mc set j/q/k <msg>" +
                                "| Set messages ingame, use $p for the playername.");
                        p.sendMessage(ChatColor.YELLOW + "/mc reload" +
                                " | Reloads the config.");
                        p.sendMessage(ChatColor.YELLOW + "/mc print" +
                                " | Prints out the current messages.");
                        return true;
                    }
                    // Two arguments match neither branch, and a single argument other than reload
                    // or print skips both inner checks, so both cases end in false.
                    if(args.length == 1) { //-mc reload / print
                        if(args[0].equalsIgnoreCase("reload")) {
                            // Rereads config.yml from disk, so edits made by hand to the file take
                            // effect on the next join, quit or kick.
                            plugin.reloadConfig();
                            p.sendMessage(this.prefix + ChatColor.YELLOW + "Config reloaded.");
                            return true;
                        }
                        else if(args[0].equalsIgnoreCase("print")) {
                            p.sendMessage(this.prefix + ChatColor.GOLD + "Configuration");
                            // Print shows the stored text colour-converted, but with $p left
                            // unreplaced, since no player is involved.
                            p.sendMessage(ChatColor.GOLD + "JoinMessage: "
                                    + plugin.getConfig().getString("JoinMessage")
                                    .replaceAll("(?i)&([a-f0-9])", "\u00A7$1"));
                            p.sendMessage(ChatColor.GOLD + "QuitMessage: "
                                    + plugin.getConfig().getString("QuitMessage")
                                    .replaceAll("(?i)&([a-f0-9])", "\u00A7$1"));
                            p.sendMessage(ChatColor.GOLD + "KickMessage: "
                                    + plugin.getConfig().getString("KickMessage")
                                    .replaceAll("(?i)&([a-f0-9])", "\u00A7$1"));
                            return true;
                        }
                    }
                    else if(args.length >= 3) { //-mc set
                        // Three or more arguments whose first is not set, or whose type is not j,
                        // q or k, return false.
                        if(args[0].equalsIgnoreCase("set")) {
                            if(args[1].equalsIgnoreCase("j")) { //-mc set j <msg>
                                String newmsg;
                                // Arguments from index 2 onward are joined with single spaces, so
                                // "/mc set j &a$p is here" gives args [set, j, &a$p, is, here] and
                                // the text "&a$p is here", which becomes "§a$p is here".
                                StringBuilder msg = new StringBuilder();
                                if(args.length >= 3) {
                                    msg.append(args[2]);
                                    for(int i = 3; i < args.length; i++) {
                                        msg.append(" ");
                                        msg.append(args[i]);
                                    }
                                    newmsg = msg.toString();
                                    // Because the text is converted before storing, the saved
                                    // value already holds section-sign codes, and the listener's
                                    // later conversion leaves them as they are.
                                    newmsg = newmsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
                                    p.sendMessage(this.prefix + "You changed the joinmessage to "
                                            + newmsg);
                                    // set changes the in-memory config and saveConfig writes it to
                                    // disk, so a later reload keeps the new message.
                                    plugin.getConfig().set("JoinMessage", newmsg);
                                    plugin.saveConfig();
                                    return true;
                                }
                            }
                            else if(args[1].equalsIgnoreCase("q")) { //-mc set q <msg>
                                String newmsg;
                                StringBuilder msg = new StringBuilder();
                                if(args.length >= 3) {
                                    msg.append(args[2]);
                                    for(int i = 3; i < args.length; i++) {
                                        msg.append(" ");
                                        msg.append(args[i]);
                                    }
                                    newmsg = msg.toString();
                                    newmsg = newmsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
                                    p.sendMessage(this.prefix + "You changed the quitmessage to "
                                            + newmsg);
                                    // Same joining and storing as the join branch, written to
                                    // QuitMessage.
                                    plugin.getConfig().set("QuitMessage", newmsg);
                                    plugin.saveConfig();
                                    return true;
                                }
                            }
                            else if(args[1].equalsIgnoreCase("k")) { //-mc set k <msg>
                                String newmsg;
                                StringBuilder msg = new StringBuilder();
                                if(args.length >= 3) {
                                    msg.append(args[2]);
                                    for(int i = 3; i < args.length; i++) {
                                        msg.append(" ");
                                        msg.append(args[i]);
                                    }
                                    newmsg = msg.toString();
                                    newmsg = newmsg.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
                                    p.sendMessage(this.prefix + "You changed the kickmessage to "
                                            + newmsg);
                                    // Same as the join branch, stored under KickMessage, which the
                                    // listener uses as the leave message when a player is kicked.
                                    plugin.getConfig().set("KickMessage", newmsg);
                                    plugin.saveConfig();
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for non-players, missing permission, another command name or arguments that
        // match no branch.
        return false;
    }

}
