/*
 * Sends a snapshot from server to client for the bank terminal screen. It holds a list of accounts
 * (owner, IBAN, balance), money totals, central-bank status, two upgrade levels, payout settings
 * and bank contracts as JSON strings, a flag for the money press view and a list of company names.
 * Encode and decode walk the fields in one fixed order, and each list is written as an int count
 * followed by its entries. The received packet is handed whole to the client-side handler.
 */
package com.example.examplemod.network.packet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class SyncBankTerminalPacket {

    /**
     * Plain mutable holder, one per account, sent as two strings and a double.
     */
    public static class AccountInfo {
        public String owner;
        public String iban;
        public double balance;

        public AccountInfo(String owner, String iban, double balance) {
            this.owner = owner;
            this.iban = iban;
            this.balance = balance;
        }
    }

    public final List<AccountInfo> accounts;
    public final double totalMoney;
    public final boolean isZentralbank;
    public final int speedLevel;
    public final int amountLevel;
    public final double bankBalance;
    /**
     * JSON text passed through as is; this class never parses it.
     */
    public final String payoutsJson;
    public final boolean openGeldpresser;
    public final List<String> companyNames;
    public final String bankContractsJson;

    public SyncBankTerminalPacket(List<AccountInfo> accounts, double totalMoney, boolean isZentralbank, int speedLevel, int amountLevel, double bankBalance, String payoutsJson, boolean openGeldpresser, List<String> companyNames, String bankContractsJson) {
        this.accounts = accounts;
        this.totalMoney = totalMoney;
        this.isZentralbank = isZentralbank;
        this.speedLevel = speedLevel;
        this.amountLevel = amountLevel;
        this.bankBalance = bankBalance;
        this.payoutsJson = payoutsJson;
        this.openGeldpresser = openGeldpresser;
        this.companyNames = companyNames;
        this.bankContractsJson = bankContractsJson;
    }

    /**
     * Any change to field order or types here has to be mirrored in decode, because the stream
     * carries no field tags.
     */
    public static void encode(SyncBankTerminalPacket msg, FriendlyByteBuf buf) {
        // The count prefix tells decode how many owner/iban/balance triples follow; an empty list
        // writes just 0.
        buf.writeInt(msg.accounts.size());
        for (AccountInfo acc : msg.accounts) {
            buf.m_130070_(acc.owner);
            buf.m_130070_(acc.iban);
            buf.writeDouble(acc.balance);
        }
        buf.writeDouble(msg.totalMoney);
        buf.writeBoolean(msg.isZentralbank);
        buf.writeInt(msg.speedLevel);
        buf.writeInt(msg.amountLevel);
        buf.writeDouble(msg.bankBalance);
        buf.m_130070_(msg.payoutsJson);
        buf.writeBoolean(msg.openGeldpresser);
        buf.writeInt(msg.companyNames.size());
        for (String c : msg.companyNames) buf.m_130070_(c);
        // A null contracts string is sent as "[]", so the client always receives JSON array text
        // here; payoutsJson gets no such substitution.
        buf.m_130070_(msg.bankContractsJson != null ? msg.bankContractsJson : "[]");
    }

    public static SyncBankTerminalPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<AccountInfo> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Java evaluates arguments left to right, so the two strings are read as owner, then
            // iban, matching encode.
            list.add(new AccountInfo(buf.m_130277_(), buf.m_130277_(), buf.readDouble()));
        }
        double tMoney = buf.readDouble();
        boolean isZb = buf.readBoolean();
        int speedLvl = buf.readInt();
        int amtLvl = buf.readInt();
        double bBalance = buf.readDouble();
        String pJson = buf.m_130277_();
        boolean openGeldpresser = buf.readBoolean();
        int cSize = buf.readInt();
        List<String> cNames = new ArrayList<>();
        for (int i = 0; i < cSize; i++) cNames.add(buf.m_130277_());
        String bContractsJson = buf.m_130277_();
        return new SyncBankTerminalPacket(list, tMoney, isZb, speedLvl, amtLvl, bBalance, pJson, openGeldpresser, cNames, bContractsJson);
    }

    public static void handle(SyncBankTerminalPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The nested supplier given to DistExecutor keeps the client handler call from running
        // unless this is the client dist.
        ctx.get().enqueueWork(() -> 
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> 
                com.example.examplemod.client.ClientPacketHandler.handleSyncBankTerminal(msg)
            )
        );
        ctx.get().setPacketHandled(true);
    }
}
