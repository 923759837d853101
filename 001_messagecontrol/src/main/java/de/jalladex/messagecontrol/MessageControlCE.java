/*
 * Handles the /mc admin command for players with mc.admin: help, reload, print, toggling the four
 * Disable* flags, or replacing the join, quit or kick template. Dispatch goes by argument count
 * first, then by the subcommand word. Each change is saved to disk at once, and the listener
 * rereads the config per event, so it takes effect on the next join, quit, kick or death. Console
 * senders, players without mc.admin and any unmatched input reach the final return false.
 */
package de.jalladex.messagecontrol;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageControlCE implements CommandExecutor {
	private MessageControl plugin;
	private String prefix;

	public MessageControlCE(MessageControl plugin) {
		this.plugin = plugin;
		this.prefix = ChatColor.WHITE + "[" + ChatColor.GOLD + "MC" + ChatColor.WHITE + "] ";
	}


	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			final Player p = (Player) sender;
			if (p.hasPermission("mc.admin")) {
				if (cmd.getName().equalsIgnoreCase("mc")) {
					// A bare /mc prints the help text.
					if (args.length == 0) {
						p.sendMessage(ChatColor.GOLD + "[]-----MessageControl-----[]");
						p.sendMessage(ChatColor.YELLOW + "/mc set j/q/k <msg>| Set messages ingame, use $p for the playername.");
						p.sendMessage(ChatColor.YELLOW + "/mc toggle j/q/k/d | Enables/disables global join/quit/kick/death messages.");
						p.sendMessage(ChatColor.YELLOW + "/mc reload | Reloads the config.");
						p.sendMessage(ChatColor.YELLOW + "/mc print | Prints out the current messages.");
						return true;
					}

					if (args.length == 1) {
						if (args[0].equalsIgnoreCase("reload")) {
							// Rereads the file, so edits made by hand apply without a restart;
							// unsaved in-memory values are replaced.
							plugin.reloadConfig();
							p.sendMessage(prefix + ChatColor.YELLOW + "Config reloaded.");
							return true;
						}
						if (args[0].equalsIgnoreCase("print")) {
							p.sendMessage( prefix + ChatColor.GOLD+"Configuration" );
							// Templates are shown with &-codes converted, so the admin sees the
							// colors players will see; $p is shown as written.
							p.sendMessage( ChatColor.GOLD+"JoinMessage: " + plugin.getConfig().getString("JoinMessage").replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1") );
							p.sendMessage( ChatColor.GOLD+"QuitMessage: " + plugin.getConfig().getString("QuitMessage").replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1") );
							p.sendMessage( ChatColor.GOLD+"KickMessage: " + plugin.getConfig().getString("KickMessage").replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1") );

							// The flags are stored as Disable*, so a true value prints as Off.
							String joinmsg = (plugin.getConfig().getBoolean("DisableJoinMessage") ? ChatColor.RED+"Off" : ChatColor.GREEN+"On");
							p.sendMessage( ChatColor.BLUE+"JoinMessage: " + joinmsg );

							String quitmsg = (plugin.getConfig().getBoolean("DisableQuitMessage") ? ChatColor.RED+"Off" : ChatColor.GREEN+"On");
							p.sendMessage( ChatColor.BLUE+"QuitMessage: " + quitmsg );

							String kickmsg = (plugin.getConfig().getBoolean("DisableKickMessage") ? ChatColor.RED+"Off" : ChatColor.GREEN+"On");
							p.sendMessage( ChatColor.BLUE+"KickMessage: " + kickmsg );

							String deathmsg = (plugin.getConfig().getBoolean("DisableDeathMessage") ? ChatColor.RED+"Off" : ChatColor.GREEN+"On");
							p.sendMessage( ChatColor.BLUE+"DeathMessage: " + deathmsg );
							return true;
						}
					}
					if (args.length == 2) {
						// Each letter flips one flag and saves; an unknown letter falls through to
						// false.
						if (args[0].equalsIgnoreCase("toggle")) {
							if(args[1].equalsIgnoreCase("j")) {
								if (plugin.getConfig().getBoolean("DisableJoinMessage")) {
									plugin.getConfig().set("DisableJoinMessage", false);
									plugin.saveConfig();
									p.sendMessage(prefix+ChatColor.GREEN+"Global join message activated.");
									return true;
								}
								plugin.getConfig().set("DisableJoinMessage", true);
								plugin.saveConfig();
								p.sendMessage(prefix+ChatColor.RED+"Global join message deactivated.");
								return true;
							}
							if(args[1].equalsIgnoreCase("q")) {
								if (plugin.getConfig().getBoolean("DisableQuitMessage")) {
									plugin.getConfig().set("DisableQuitMessage", false);
									plugin.saveConfig();
									p.sendMessage(prefix+ChatColor.GREEN+"Global quit message activated.");
									return true;
								}
								plugin.getConfig().set("DisableQuitMessage", true);
								plugin.saveConfig();
								p.sendMessage(prefix+ChatColor.RED+"Global quit message deactivated.");
								return true;
							}
							if(args[1].equalsIgnoreCase("k")) {
								if (plugin.getConfig().getBoolean("DisableKickMessage")) {
									plugin.getConfig().set("DisableKickMessage", false);
									plugin.saveConfig();
									p.sendMessage(prefix+ChatColor.GREEN+"Global kick message activated.");
									return true;
								}
								plugin.getConfig().set("DisableKickMessage", true);
								plugin.saveConfig();
								p.sendMessage(prefix+ChatColor.RED+"Global kick message deactivated.");
								return true;
							}
							if(args[1].equalsIgnoreCase("d")) {
								if (plugin.getConfig().getBoolean("DisableDeathMessage")) {
									plugin.getConfig().set("DisableDeathMessage", false);
									plugin.saveConfig();
									p.sendMessage(prefix+ChatColor.GREEN+"Global death message activated.");
									return true;
								}
								plugin.getConfig().set("DisableDeathMessage", true);
								plugin.saveConfig();
								p.sendMessage(prefix+ChatColor.RED+"Global death message deactivated.");
								return true;
							}

						}
					}
					// A message may contain spaces, so the words from index 2 on are rejoined with
					// single spaces; /mc set j &aHi $p ! gives "&aHi $p !".
					if (args.length >= 3) {
						if (args[0].equalsIgnoreCase("set")) {							

							if(args[1].equalsIgnoreCase("j")) {
								final StringBuilder msg = new StringBuilder();
								if (args.length >= 3) {
									msg.append(args[2]);
									for(int i = 3; i < args.length; i++) {
										msg.append(" ");
										msg.append(args[i]);
									}
									String newmsg = msg.toString();
									// Codes are converted before saving, so the config holds
									// section signs rather than &, and the listener's own
									// conversion finds nothing left; $p is kept for the listener
									// to fill in.
									newmsg = newmsg.replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1");
									p.sendMessage(prefix+"You changed the joinmessage to "+newmsg);
									plugin.getConfig().set("JoinMessage", newmsg);
									plugin.saveConfig();
									return true;
								}
							}
							// Same as the join branch, but it stores QuitMessage.
							if(args[1].equalsIgnoreCase("q")) {
								final StringBuilder msg = new StringBuilder();
								if (args.length >= 3) {
									msg.append(args[2]);
									for(int i = 3; i < args.length; i++) {
										msg.append(" ");
										msg.append(args[i]);
									}
									String newmsg = msg.toString();
									newmsg = newmsg.replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1");
									p.sendMessage(prefix+"You changed the quitmessage to "+newmsg);
									plugin.getConfig().set("QuitMessage", newmsg);
									plugin.saveConfig();
									return true;
								}
							}
							// Same as the join branch, but it stores KickMessage; there is no
							// death template to set.
							if(args[1].equalsIgnoreCase("k")) {
								final StringBuilder msg = new StringBuilder();
								if (args.length >= 3) {
									msg.append(args[2]);
									for(int i = 3; i < args.length; i++) {
										msg.append(" ");
										msg.append(args[i]);
									}
									String newmsg = msg.toString();
									newmsg = newmsg.replaceAll("(?i)&([0-9a-fk-or])", "\u00A7$1");
									p.sendMessage(prefix+"You changed the kickmessage to "+newmsg);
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
		// Returning false makes Bukkit show the command's usage text to the sender.
		return false;
	}
}
