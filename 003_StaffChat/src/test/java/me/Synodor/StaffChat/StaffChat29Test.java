package me.Synodor.StaffChat;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.Server.OnlinePlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

/** Each job of V.2.9 run as a server runs it. */
public class StaffChat29Test {
	/**
	 * The refusal as players see it; the config holds the same text with & in place of §.
	 */
	static final String NO_PERMS = "§cYou don't have permissions to use this cmd!";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	OnlinePlayer ann;
	OnlinePlayer ben;

	@Before
	public void enable() throws Exception {
		server = new Server(folder.getRoot(), System.out);
		server.load(getClass().getClassLoader());
		ann = server.join("ann", false, "StaffChat.Staff");
		ben = server.join("ben", false);
	}

	@After
	public void stop() {
		server.stop();
	}

	List<String> type(OnlinePlayer player, String line) {
		player.received.clear();
		server.dispatch(player, line);
		// Returns the player's live list after clearing it, so each result holds only this
		// command's output.
		return player.received;
	}

	@Test
	public void enableWritesConfig() throws Exception {
		try (InputStream in = new FileInputStream(new File(folder.getRoot(), "plugins/StaffChat-Small/config.yml"))) {
			Map<?, ?> config = new Yaml().load(in);
			assertEquals("&8[&fStaffChat&8] &b%player%&8:&f", config.get("Staff"));
			// Converting § back to & gives the form that the config file stores.
			assertEquals(NO_PERMS.replace("§", "&"), config.get("NoPerms"));
		}
	}

	@Test
	public void infoPage() {
		assertEquals(Arrays.asList("§lStaffChat-Small V.2.9", "", "§8[§fStaffChat§8]§b Made by: ExampleDev",
				"§8[§fStaffChat§8]§b Use /help StaffChat for all commands"), type(ann, "/staffchat"));
		// Typing the label with different case still reaches the command, and ben, without the
		// permission, is refused.
		assertEquals(Arrays.asList(NO_PERMS), type(ben, "/StaffChat"));
	}

	@Test
	public void staffChatReachesStaff() {
		OnlinePlayer cid = server.join("cid", false, "staffchat.staff");
		// The &c code in the typed text is turned into §c before delivery, and no sound entry
		// follows the line.
		assertEquals(Arrays.asList("§8[§fStaffChat§8] §bann§8:§f hello §cthere"), type(ann, "/staff hello &cthere"));
		// cid's lower-case permission still counts, because Sender compares permissions without
		// case.
		assertEquals(Arrays.asList("§8[§fStaffChat§8] §bann§8:§f hello §cthere"), cid.received);
		assertEquals(Collections.emptyList(), ben.received);
		assertEquals(Arrays.asList(NO_PERMS), type(ben, "/staff hi"));
	}
}
