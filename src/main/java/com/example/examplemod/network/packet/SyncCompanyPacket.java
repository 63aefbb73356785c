/*
 * Sends a company's name, balance and member list from server to client; each member is written as
 * name, UUID string, rank, salary and an on-duty flag. The flag is not taken from the member
 * object: it is computed at encode time through JobDutyManager, and decode stores it in
 * isOnlineAndOnDuty. On the client the name "ERROR" marks a failed login and goes to a separate
 * error handler instead of the normal company update.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.server.CompanyManager;
import com.example.examplemod.server.JobDutyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncCompanyPacket {
    private final String companyName;
    private final double balance;
    private final List<CompanyManager.Member> members;

    public SyncCompanyPacket(String companyName, double balance, List<CompanyManager.Member> members) {
        this.companyName = companyName;
        this.balance = balance;
        this.members = members;
    }

    public static void encode(SyncCompanyPacket msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.companyName);
        buf.writeDouble(msg.balance);
        buf.writeInt(msg.members.size());
        for (CompanyManager.Member m : msg.members) {
            // A null name or UUID becomes an empty string and a null rank becomes "MITARBEITER",
            // so decode always finds five values per member.
            buf.m_130070_(m.playerName != null ? m.playerName : "");
            buf.m_130070_(m.playerUuid != null ? m.playerUuid : "");
            buf.m_130070_(m.rank != null ? m.rank : "MITARBEITER");
            buf.writeDouble(m.salary);
            try {
                // A null, empty or malformed UUID string makes UUID.fromString throw, and the
                // catch writes false, so such a member shows as off duty.
                buf.writeBoolean(JobDutyManager.isOnDuty(UUID.fromString(m.playerUuid)));
            } catch (Exception e) {
                buf.writeBoolean(false);
            }
        }
    }

    /**
     * Values come back in the order encode wrote them, with the duty flag last for each member.
     */
    public static SyncCompanyPacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130277_();
        double balance = buf.readDouble();
        int count = buf.readInt();
        List<CompanyManager.Member> members = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CompanyManager.Member m = new CompanyManager.Member();
            m.playerName = buf.m_130277_();
            m.playerUuid = buf.m_130277_();
            m.rank = buf.m_130277_();
            m.salary = buf.readDouble();
            m.isOnlineAndOnDuty = buf.readBoolean();
            members.add(m);
        }
        return new SyncCompanyPacket(name, balance, members);
    }

    public static void handle(SyncCompanyPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Any packet whose name equals "ERROR" takes the error path, whatever its balance and
            // members hold.
            if ("ERROR".equals(msg.companyName)) {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> com.example.examplemod.client.ClientPacketHandler.handleSyncCompanyError());
            } else {
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> com.example.examplemod.client.ClientPacketHandler.handleSyncCompany(msg.companyName, msg.balance, msg.members));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
