/*
 * Loads the MessageControl plug-in into a StandInServer over a temporary folder and checks what it
 * broadcasts, sends and saves to plugins/MessageControl/config.yml. Server output collects in out
 * through out::add, and expect matches it in order before clearing it. start runs before each test
 * and once more inside the startup test, so that the second load reads an edited file. The admin
 * player holds mc.reload, which is enough to run /mc here.
 */
package de.jalladex.messagecontrol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Part 002 as the server loads it from plugin.yml; each test reads what was broadcast, sent and saved. */
class MessageControlTest {
	private static final String MC = "§f[§6MC§f] ";

	@TempDir
	File dir;
	private final List<String> out = new ArrayList<>();
	private StandInServer server;
	private File config;
	private Player admin;

	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(dir, out::add);
		server.load(getClass().getClassLoader());
		config = new File(dir, "plugins/MessageControl/config.yml");
		admin = server.join("Alex", false, "mc.reload");
		// Drops the admin's join broadcast so each test starts with empty output.
		out.clear();
	}

	private void expect(String... lines) {
		assertEquals(List.of(lines), out);
		out.clear();
	}

	private String saved() throws Exception {
		return Files.readString(config.toPath());
	}

	@Test
	void startWritesHeaderAndMissingDefaultsKeepsValuesAndStopUnloads() throws Exception {
		// The default file is exactly the header, a blank line and the three message keys, with no
		// on/off switches saved.
		assertEquals("# Developed by Tamrin! ColorCode Support! &a - &f, &0 - &9\n\nJoinMessage: '&e$p joined the game.'\n"
				+ "QuitMessage: '&e$p left the game.'\nKickMessage: '&e$p left the game.'\n", saved());
		// Leaving only JoinMessage lets the second load show that this value is kept and the
		// others come back as defaults.
		Files.writeString(config.toPath(), "JoinMessage: '&l$p &Ajoined'\n");
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The load and unload lines go to standard output, so they are captured here; finally
		// restores the console even if a step throws.
		System.setOut(new PrintStream(printed, true));
		try {
			start();
			server.join("Steve", false);
			server.stop();
		} finally {
			System.setOut(console);
		}
		assertEquals(List.of("[MessageControl] loaded!", "[MessageControl] unloaded!"), printed.toString().lines().toList());
		// &A becomes a section code, while &l is left as typed.
		expect("[broadcast] &lSteve §Ajoined");
		// The kept JoinMessage stays first, and the missing defaults are appended after it.
		assertTrue(saved().contains("JoinMessage: '&l$p &Ajoined'\nQuitMessage: '&e$p left the game.'\n"));
	}

	@Test
	void joinQuitKickBroadcastAndSilentPermissionsCoverOperators() {
		server.join("Steve", false);
		server.quit("Steve");
		server.join("Steve", false);
		server.kick("Steve");
		expect("[broadcast] §eSteve joined the game.", "[broadcast] §eSteve left the game.",
				"[broadcast] §eSteve joined the game.", "[broadcast] §eSteve left the game.");
		// An operator holding the silent permissions is silenced as well: neither the join nor the
		// quit is broadcast.
		server.join("Boss", true, "mc.silentjoin", "mc.silentquit");
		server.quit("Boss");
		// Death is not handled, so the server's own death text still goes out.
		server.death("Alex");
		expect("[broadcast] Alex died");
	}

	@Test
	void helpListsTheCommands() {
		server.command(admin, "/mc");
		expect("[to Alex] §6[]-----MessageControl-----[]",
				"[to Alex] §e/mc set j/q/k <msg>| Set messages ingame, use $p for the playername.",
				"[to Alex] §e/mc reload | Reloads the config.",
				"[to Alex] §e/mc print | Prints out the current messages.");
	}

	@Test
	void reloadReadsAHandEdit() throws Exception {
		// replace changes every match, so the kick text, identical to the quit text by default,
		// becomes '&9Bye $p' too; that is why the kick below shows the edit.
		Files.writeString(config.toPath(), saved().replace("'&e$p left the game.'", "'&9Bye $p'"));
		server.command(admin, "/mc reload");
		server.kick("Alex");
		expect("[to Alex] " + MC + "§eConfig reloaded.", "[broadcast] §9Bye Alex");
	}

	@Test
	void printShowsTheMessages() {
		server.command(admin, "/mc print");
		expect("[to Alex] " + MC + "§6Configuration", "[to Alex] §6JoinMessage: §e$p joined the game.",
				"[to Alex] §6QuitMessage: §e$p left the game.", "[to Alex] §6KickMessage: §e$p left the game.");
	}

	@Test
	void setStoresSectionCodesAndKeepsThePlaceholder() throws Exception {
		// The double space is stored as one, &a and &B become section codes, &l stays, and $p is
		// kept for the quit to fill in.
		server.command(admin, "/mc set q &a$p  is &Bgone &l!");
		// set with no message is answered with the red usage line, carrying the plug-in prefix.
		server.command(admin, "/mc set j");
		assertTrue(saved().contains("QuitMessage: §a$p is §Bgone &l!\n"));
		server.quit("Alex");
		expect("[to Alex] " + MC + "You changed the quitmessage to §a$p is §Bgone &l!", "[to Alex] " + MC + "§c/mc",
				"[broadcast] §aAlex is §Bgone &l!");
	}

	@Test
	void consoleWrongArgumentsAndMissingPermissionAreRefused() {
		// The console gets the prefixed usage line without a [to] tag.
		server.command(server.console, "/mc");
		// toggle is not a subcommand here, so the admin gets the usage line.
		server.command(admin, "/mc toggle j");
		// mc.admin alone does not grant the command, so this player gets No permission.
		server.command(server.join("Steve", false, "mc.admin"), "/mc");
		expect(MC + "§c/mc", "[to Alex] " + MC + "§c/mc", "[broadcast] §eSteve joined the game.",
				"[to Steve] " + MC + "§cNo permission!");
	}
}
