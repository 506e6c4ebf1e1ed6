/*
 * Runs a one-arena duel plugin: /duel queues players by name, Start pairs the first two waiting,
 * and Debut counts down, then teleports both to the two configured spawns, equips them and marks
 * them in game. The Variables lists and the Arene flag and counter are the shared state, and the
 * listeners built here receive this plugin so they can reach it. Operator commands save the lobby
 * and the two duel spawns into the config, and Spawn reads them back. Debut clears isLibre before
 * its countdown, and the delayed timeout sets it back to true.
 */
package fr.fenveno.duel;

import fr.fenveno.duel.event.Damage;
import fr.fenveno.duel.event.DeathPlayer;
import fr.fenveno.duel.event.PlayerJoin;
import fr.fenveno.duel.event.PlayerRespawn;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin{
	
	/**
	 * Static so that Spawn and the scheduled tasks can reach the plugin; it stays null until
	 * onEnable has run.
	 */
	public static JavaPlugin instance;
	/**
	 * Single shared instances, created in onEnable and reached by the listeners through this
	 * plugin.
	 */
	public Variables v;
	public Arene a;

	public void onEnable() {
		this.v = new Variables();
		this.a = new Arene();
		final PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new DeathPlayer(this), this);
		pm.registerEvents(new PlayerRespawn(), this);
		pm.registerEvents(new PlayerJoin(this), this);
		pm.registerEvents(new Damage(this), this);
		
		instance = this;
		
		// Writes the bundled config.yml to the data folder only when none exists there, so saved
		// spawns survive restarts.
		this.saveDefaultConfig();
	}
	
	public void onDisable() {
		
	}
	
	/**
	 * Dispatches on the label the player typed, ignoring case, and does nothing for console
	 * senders. It returns true on every path, so Bukkit never shows the usage message.
	 */
	public boolean onCommand(CommandSender sender, Command command, String Label, String[] args) {
		if(!(sender instanceof Player)) {
			return true;
		}
		Player p = (Player) sender;
		
		if(Label.equalsIgnoreCase("duel")) {
			// Membership is checked by name, so the three branches act as a toggle: a player in
			// game is refused, a waiting player leaves, and anyone else joins.
			if(v.enjeu.contains(p.getName())) {
				p.sendMessage("§cErreur : tu es déjà en parti !");
			}
			else if(v.enattente.contains(p.getName())) {
				v.enattente.remove(p.getName());
				p.sendMessage("§cVous avez quitté la liste d'attente");
			}else {
				v.enattente.add(p.getName());
				// Start runs before the confirmation, so a player who completes a pair still gets
				// the join message even though Start has already removed their name from the list.
				Start();
				p.sendMessage("§2Vous avez rejoint la liste d'attente !");
			}
		}
		
		else if(Label.equalsIgnoreCase("spawnone")) {
			if(p.isOp()) {
				// Coordinates are cast to int, which truncates toward zero: x = -3.7 is stored as
				// -3 and 12.9 as 12. Yaw and pitch are stored as floats.
				this.getConfig().set("spawnone.x", (int) p.getLocation().getX());
				this.getConfig().set("spawnone.y", (int) p.getLocation().getY());
				this.getConfig().set("spawnone.z", (int) p.getLocation().getZ());
				this.getConfig().set("spawnone.world", p.getWorld().getName());
				this.getConfig().set("spawnone.yaw", p.getLocation().getYaw());
				this.getConfig().set("spawnone.pitch", p.getLocation().getPitch());
				this.saveConfig();
				p.sendMessage("Spawn SpawnOne correctement défini");
			}
		}
		
		else if(Label.equalsIgnoreCase("spawntwo")) {
			if(p.isOp()) {
				// Same layout as spawnone but under the spawntwo prefix; Spawn.spawntwo reads
				// these keys.
				this.getConfig().set("spawntwo.x", (int) p.getLocation().getX());
				this.getConfig().set("spawntwo.y", (int) p.getLocation().getY());
				this.getConfig().set("spawntwo.z", (int) p.getLocation().getZ());
				this.getConfig().set("spawntwo.world", p.getWorld().getName());
				this.getConfig().set("spawntwo.yaw", p.getLocation().getYaw());
				this.getConfig().set("spawntwo.pitch", p.getLocation().getPitch());
				this.saveConfig();
				p.sendMessage("Spawn SpawnTwo correctement défini");
				
			}
		}
		
		else if(Label.equalsIgnoreCase("spawnspawn")) {
			if(p.isOp()) {
				// Lobby position, read by Spawn.spawn when the timeout sends players back.
				this.getConfig().set("spawn.x", (int) p.getLocation().getX());
				this.getConfig().set("spawn.y", (int) p.getLocation().getY());
				this.getConfig().set("spawn.z", (int) p.getLocation().getZ());
				this.getConfig().set("spawn.world", p.getWorld().getName());
				this.getConfig().set("spawn.yaw", p.getLocation().getYaw());
				this.getConfig().set("spawn.pitch", p.getLocation().getPitch());
				this.saveConfig();
				p.sendMessage("Spawn Lobby correctement défini");
				
			}
		}
		
		else if (Label.equalsIgnoreCase("test")) {
			ArmorStand as = p.getWorld().spawn(p.getLocation(), ArmorStand.class);
			as.setSmall(true);
			as.setBasePlate(false);
			// getDirection gives a unit vector, so multiply(2) launches the stand at 2 blocks per
			// tick in the direction the player looks.
			as.setVelocity(p.getLocation().getDirection().multiply(2));
			
		}
		return true;
	}
	
	/**
	 * Pairs at most one duel per call, and it is only called when someone joins the queue.
	 */
	public void Start() {
		if(v.enattente.size() >= 2) {
			// The two oldest names in the queue are paired, first come, first served.
			final Player p = Bukkit.getServer().getPlayer(v.enattente.get(0));
			final Player p1 = Bukkit.getServer().getPlayer(v.enattente.get(1));
			// Both names leave the queue before the arena check, so a pair that is waiting for the
			// arena cannot be matched again by a later call.
			v.enattente.remove(p.getName());
			v.enattente.remove(p1.getName());

			if(this.a.isLibre) {
				Debut(p, p1);
			}
			else {
				// Attend que l'arène se libère
				new BukkitRunnable() {
					// Polls at once and then every 40 ticks (2 s). All tasks run on the server
					// thread, so when several pairs wait, the first poller to see the arena free
					// calls Debut, which clears isLibre before the next poller checks.
					public void run() {
						if(a.isLibre) {
							Debut(p, p1);
							cancel();
						}
					}
				}.runTaskTimer(instance, 0, 40);
			}
		}
	}
	
	public void Debut(final Player p, final Player p1) {
		// The arena is claimed before the countdown so that no other pair can start during the
		// wait.
		a.isLibre = false;
		new BukkitRunnable() {
		
			int Secondes = 5;
			
			public void run() {
				// Decremented before the switch, so the runs at ticks 0, 20, 40 and 60 announce 4,
				// 3, 2 and 1, and the fifth run, at tick 80, reaches case 0.
				Secondes --;
				switch (Secondes) {
				
				case 0:
					p.sendMessage("§2La partie commence, §3Bonne chance");
					p1.sendMessage("§2La partie commence, §3Bonne chance");
					
					Spawn s = new Spawn();
					// Gives this duel a number; the timeout compares it with a.partie to tell
					// whether a newer duel has begun.
					final int partie = ++a.partie;
					
					p.teleport(s.spawnone());
					p1.teleport(s.spawntwo());
					
					GiveInv(p, p1);
					
					// Names go into enjeu only now, after the countdown, so during the countdown
					// /duel treats these players as neither waiting nor in game and would queue
					// them again.
					v.enjeu.add(p.getName());
					v.enjeu.add(p1.getName());
					
					// Termine la partie si les deux joueurs sont toujours en jeu après le délai
					new BukkitRunnable() {
						
						// Runs 3500 ticks after the start, about 175 s. Only when no later duel has
						// started and both names are still in enjeu is the duel ended here, the arena
						// freed and both players sent to the lobby spawn with empty inventories.
						public void run() {
							if(!(p.isOnline())) {
								cancel();
							}
							if(!(p1.isOnline())) {
								cancel();
							}
							if(p.isDead()) {
								cancel();
							}
							if(p1.isDead()) {
								cancel();
							}
							
							// Example: if this timeout belongs to duel 3 and duel 4 has since
							// started, a.partie is 4 and nothing in this block runs.
							if(a.partie == partie && v.enjeu.contains(p.getName()) && v.enjeu.contains(p1.getName())) {
								p.sendMessage("§cErreur: vous avez été trop long !");
								p1.sendMessage("§cErreur: vous avez été trop long !");
								v.enjeu.remove(p.getName());
								v.enjeu.remove(p1.getName());
								a.isLibre = true;
								p.teleport(s.spawn());
								p1.teleport(s.spawn());
								p.getInventory().clear();
								p1.getInventory().clear();
							}
						}
					}.runTaskLater(instance, 3500);
					// Stops the countdown timer once the duel has started; the timeout is a
					// separate task and still runs.
					this.cancel();
					break;
					
				case 1:
					p.sendMessage("§2La partie commence dans : §3" + Secondes);
					p1.sendMessage("§2La partie commence dans : §3" + Secondes);
					break;
					
				case 2:
					p.sendMessage("§2La partie commence dans : §3" + Secondes);
					p1.sendMessage("§2La partie commence dans : §3" + Secondes);
					break;
					
				case 3:
					p.sendMessage("§2La partie commence dans : §3" + Secondes);
					p1.sendMessage("§2La partie commence dans : §3" + Secondes);
					break;
					
				case 4:
					p.sendMessage("§2La partie commence dans : §3" + Secondes);
					p1.sendMessage("§2La partie commence dans : §3" + Secondes);
					break;
					
				case 5:
					p.sendMessage("§2La partie commence dans : §3" + Secondes);
					p1.sendMessage("§2La partie commence dans : §3" + Secondes);
					break;
				}
			}
		}.runTaskTimer(instance, 0, 20);
	}
				
	/**
	 * Builds one kit and gives the same ItemStack objects to both players, overwriting what their
	 * inventories held.
	 */
	public void GiveInv(final Player p, final Player p1) {
		ItemStack casque = new ItemStack(Material.DIAMOND_HELMET);
        ItemMeta casqueim = casque.getItemMeta();
        // The true argument lets the enchantment go past the vanilla level cap.
        casqueim.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
        casque.setItemMeta(casqueim);
		ItemStack armure = new ItemStack(Material.DIAMOND_CHESTPLATE);
        ItemMeta armureim = armure.getItemMeta();
        armureim.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
        armure.setItemMeta(armureim);
		ItemStack jambiere = new ItemStack(Material.DIAMOND_LEGGINGS);
        ItemMeta jambiereim = jambiere.getItemMeta();
        jambiereim.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
        jambiere.setItemMeta(jambiereim);
		ItemStack botte = new ItemStack(Material.DIAMOND_BOOTS);
        ItemMeta botteim = botte.getItemMeta();
        botteim.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2, true);
        botteim.addEnchant(Enchantment.PROTECTION_FALL, 4, true);
        botte.setItemMeta(botteim);
		ItemStack epee = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta epeeim = epee.getItemMeta();
        epeeim.addEnchant(Enchantment.DAMAGE_ALL, 3, true);
        epeeim.addEnchant(Enchantment.FIRE_ASPECT, 2, true);
        epee.setItemMeta(epeeim);
		ItemStack perles = new ItemStack(Material.ENDER_PEARL, 16);
		ItemStack feu = new Potion(PotionType.FIRE_RESISTANCE).toItemStack(1);
	    PotionMeta feuim = (PotionMeta) feu.getItemMeta();
	    // 9600 ticks is 480 s, which is 8 minutes. Amplifier 0 is level I, and the speed potion
	    // below uses 1, which is level II.
	    feuim.addCustomEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, 9600, 0), true);
	    feu.setItemMeta(feuim);
	    ItemStack vitesse = new Potion(PotionType.SPEED).toItemStack(1);
	    PotionMeta vitesseim = (PotionMeta) vitesse.getItemMeta();
	    vitesseim.addCustomEffect(new PotionEffect(PotionEffectType.SPEED, 9600, 1), true);
	    vitesse.setItemMeta(vitesseim);
	    // Potion de soin jetable
	    ItemStack soin = new ItemStack(Material.POTION, 1, (short) 16421);
	    ItemStack poulet = new ItemStack(Material.COOKED_CHICKEN, 64);
		
		// Every slot of both inventories is first filled with the healing potion, with the count
		// taken from p's inventory size. The kit items set afterwards replace slots 0 to 4, so the
		// remaining slots keep potions.
		for(int i = 0; i < p.getInventory().getSize(); i++) {
			p.getInventory().setItem(i, soin);
			p1.getInventory().setItem(i, soin);
		}
		
		p.getInventory().setHelmet(casque);
		p.getInventory().setChestplate(armure);
		p.getInventory().setLeggings(jambiere);
		p.getInventory().setBoots(botte);
		p.getInventory().setItem(0, epee);
		p.getInventory().setItem(1, perles);
		p.getInventory().setItem(2, feu);
		p.getInventory().setItem(3, vitesse);
		p.getInventory().setItem(4, poulet);
		
		p1.getInventory().setHelmet(casque);
		p1.getInventory().setChestplate(armure);
		p1.getInventory().setLeggings(jambiere);
		p1.getInventory().setBoots(botte);
		p1.getInventory().setItem(0, epee);
		p1.getInventory().setItem(1, perles);
		p1.getInventory().setItem(2, feu);
		p1.getInventory().setItem(3, vitesse);
		p1.getInventory().setItem(4, poulet);
		
		// Health 20 and food 20 are the full vanilla values, so both players start the duel even.
		p.setGameMode(GameMode.SURVIVAL);
		p.setHealth(20);
		p.setFoodLevel(20);
		p1.setGameMode(GameMode.SURVIVAL);
		p1.setHealth(20);
		p1.setFoodLevel(20);
	}
}
