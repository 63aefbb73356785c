/*
 * Carries a company management request from the client and runs it on the server: LOGIN checks a
 * password, while SET_SALARY, ADD_MEMBER and REMOVE_MEMBER change the company's roster. The two
 * string parameters change meaning per action. param1 is the password for LOGIN and the target
 * player name for ADD_MEMBER, param2 names the member for SET_SALARY and REMOVE_MEMBER, and only
 * SET_SALARY reads amount. Each successful action answers with a SyncCompanyPacket holding the
 * company's balance and members. A failed login answers with the company name "ERROR", which
 * SyncCompanyPacket routes to the client's error handler.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.server.CompanyManager;

import java.util.ArrayList;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CompanyActionPacket {

    public enum Action { LOGIN, SET_SALARY, ADD_MEMBER, REMOVE_MEMBER }

    private final Action action;
    private final String companyName;
    private final String param1; // password or player name
    private final String param2; // member identifier
    private final double amount;

    public CompanyActionPacket(Action action, String companyName, String param1, String param2, double amount) {
        this.action = action;
        this.companyName = companyName;
        this.param1 = param1;
        this.param2 = param2;
        this.amount = amount;
    }

    /**
     * Field order must match decode, since the stream carries no tags; all five fields are written
     * for every action, even ones that action ignores.
     */
    public static void encode(CompanyActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.action);
        buf.m_130070_(msg.companyName);
        buf.m_130070_(msg.param1);
        buf.m_130070_(msg.param2);
        buf.writeDouble(msg.amount);
    }

    /**
     * Reads back in the order encode wrote: enum, three strings, then the double.
     */
    public static CompanyActionPacket decode(FriendlyByteBuf buf) {
        return new CompanyActionPacket(
                buf.m_130066_(Action.class),
                buf.m_130277_(),
                buf.m_130277_(),
                buf.m_130277_(),
                buf.readDouble()
        );
    }

    public static void handle(CompanyActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            switch (msg.action) {
                case LOGIN:
                    // On failure the reply uses the sentinel name "ERROR" with zero balance and no
                    // members instead of a chat message.
                    boolean ok = CompanyManager.authenticate(msg.companyName, msg.param1);
                    if (ok) {
                        CompanyManager.Company c = CompanyManager.getCompany(msg.companyName);
                        NetworkHandler.sendToPlayer(player, new SyncCompanyPacket(msg.companyName, c.balance, c.members));
                    } else {
                        NetworkHandler.sendToPlayer(player, new SyncCompanyPacket("ERROR", 0.0, new ArrayList<>()));
                    }
                    break;
                case SET_SALARY:
                    CompanyManager.Company c1 = CompanyManager.getCompany(msg.companyName);
                    if (c1 == null) return;
                    // The three roster actions share this gate: company owners pass, and a
                    // non-owner passes only when player.m_20310_(2) is true. An unknown company
                    // name ends the work with no reply.
                    if (!c1.isInhaber(player.m_20148_()) && !player.m_20310_(2)) {
                        player.m_213846_(Component.m_237113_("§cKeine Berechtigung! Du bist kein Inhaber."));
                        return;
                    }
                    // amount is passed on as given; this handler applies no range check to the
                    // salary.
                    CompanyManager.setSalary(msg.companyName, msg.param2, msg.amount);
                    player.m_213846_(Component.m_237113_("§aGehalt gesetzt."));
                    NetworkHandler.sendToPlayer(player, new SyncCompanyPacket(msg.companyName, c1.balance, c1.members));
                    break;
                case ADD_MEMBER:
                    CompanyManager.Company c2 = CompanyManager.getCompany(msg.companyName);
                    if (c2 == null) return;
                    if (!c2.isInhaber(player.m_20148_()) && !player.m_20310_(2)) {
                        player.m_213846_(Component.m_237113_("§cKeine Berechtigung! Du bist kein Inhaber."));
                        return;
                    }
                    
                    // Only players in this list can be added. The name match ignores case, so a
                    // request for "steve" finds "Steve", and the first match wins.
                    ServerPlayer target = null;
                    for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
                        if (p.m_36316_().getName().equalsIgnoreCase(msg.param1)) {
                            target = p;
                            break;
                        }
                    }

                    if (target == null) {
                        player.m_213846_(Component.m_237113_("§cSpieler nicht online oder nicht gefunden!"));
                        return;
                    }
                    // Checked by the target's UUID, so an owner of the company cannot also be put
                    // on the roster as an employee.
                    if (c2.isInhaber(target.m_20148_())) {
                        player.m_213846_(Component.m_237113_("§cDu kannst einen Inhaber nicht als Mitarbeiter einstellen!"));
                        return;
                    }

                    // New members always start at rank MITARBEITER with a salary of 0.0. The
                    // stored name comes from the target's profile, not the typed param1, so its
                    // casing follows the account.
                    CompanyManager.addMember(msg.companyName, target.m_36316_().getName(), target.m_20148_().toString(), CompanyManager.Rank.MITARBEITER, 0.0);
                    player.m_213846_(Component.m_237113_("§aMitarbeiter " + target.m_36316_().getName() + " hinzugefügt."));
                    NetworkHandler.sendToPlayer(player, new SyncCompanyPacket(msg.companyName, c2.balance, c2.members));
                    break;
                case REMOVE_MEMBER:
                    CompanyManager.Company c3 = CompanyManager.getCompany(msg.companyName);
                    if (c3 == null) return;
                    if (!c3.isInhaber(player.m_20148_()) && !player.m_20310_(2)) {
                        player.m_213846_(Component.m_237113_("§cKeine Berechtigung! Du bist kein Inhaber."));
                        return;
                    }
                    // Removal is keyed by param2, the same member identifier that SET_SALARY uses.
                    CompanyManager.removeMember(msg.companyName, msg.param2);
                    player.m_213846_(Component.m_237113_("§aMitarbeiter gefeuert."));
                    NetworkHandler.sendToPlayer(player, new SyncCompanyPacket(msg.companyName, c3.balance, c3.members));
                    break;
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
