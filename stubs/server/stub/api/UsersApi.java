// Stand-in for the SMS gateway's REST API, used by tests and the start command: the subusers/*
// paths (an account's sub-users and the groups it shares with them).
package stub.api;

import static stub.api.ApiServer.fail;
import static stub.api.ApiServer.obj;
import static stub.api.ApiServer.ok;
import static stub.api.ApiServer.paged;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.Handler;
import stub.api.ApiServer.Req;
import stub.api.Store.Account;
import stub.api.Store.Country;
import stub.api.Store.Group;
import stub.api.Store.Share;

class UsersApi {

    static void register(Map<String, Handler> routes) {
        routes.put("subusers/index", UsersApi::index);
        routes.put("subusers/add_subuser", UsersApi::add);
        routes.put("subusers/edit_subuser", UsersApi::edit);
        routes.put("subusers/subuser_view", UsersApi::view);
        routes.put("subusers/delete_subuser", UsersApi::delete);
        routes.put("subusers/shared_groups", UsersApi::sharedGroups);
        routes.put("subusers/new_share", UsersApi::newShare);
        routes.put("subusers/edit_share", UsersApi::editShare);
    }

    static JsonElement index(Req r) {
        String date = r.p("cdate"), user = NumbersApi.lower(r.p("user"));
        List<JsonObject> rows = new ArrayList<>();
        for (Account a : NumbersApi.newestFirst(r.store.accounts))
            if (a.parentId.equals(r.me.id) && a.created.startsWith(date)
                    && NumbersApi.lower(a.mobile + " " + a.username + " " + a.email + " " + a.fullName).contains(user))
                rows.add(obj("userid", a.id, "username", a.username, "phone", a.mobile, "email", a.email, "dt_created", a.created));
        return paged(rows, r.page());
    }

    /** A sub-user is an active account of usertype "2"; its password goes to its email. */
    static JsonElement add(Req r) {
        Store s = r.store;
        String mobile = mobile(r, null);
        String email = email(r, null);
        String name = r.need("name", "Please enter the name.");
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 2; i++) password.append(s.newCode());
        Account a = s.createAccount(mobile, password.toString(), true, 0);
        a.usertype = "2";
        a.parentId = r.me.id;
        a.countryId = r.me.countryId;
        a.email = email;
        a.fullName = name;
        a.language = r.me.language;
        a.canTransfer = r.p("transfer").equals("1");
        return ok("The sub-user was added. The password was sent to " + email + ".");
    }

    static JsonElement edit(Req r) {
        Account a = sub(r, r.p("subuser_id"));
        String mobile = mobile(r, a);
        a.email = email(r, a);
        a.fullName = r.need("name", "Please enter the name.");
        if (a.username.equals(a.mobile)) a.username = mobile;
        a.mobile = mobile;
        a.canTransfer = r.p("transfer").equals("1");
        return ok("The sub-user was saved.");
    }

    static JsonElement view(Req r) {
        Account a = sub(r, r.p("subuser_id"));
        Country c = r.store.countryById(a.countryId);
        JsonObject info = obj("userid", a.id, "username", a.username, "email", a.email, "phone", a.mobile,
                "parent_id", a.parentId, "gender", a.gender, "language", a.language, "country_id", a.countryId,
                "city_id", a.cityId, "full_name", a.fullName, "dt_created", a.created, "profile_pic", "",
                "usertype", a.usertype, "dob", "", "user_code", "U" + a.id, "default_sender", a.defaultSender,
                "client_key", "", "status", "1", "balance", a.balance, "total", a.balance, "priority", "0",
                "can_transfer", HomeApi.flag(a.canTransfer), "role", "subuser", "last_login", a.lastLogin,
                "last_logout", a.lastLogout);
        return obj("info", info, "country", obj("name", c == null ? "" : c.name));
    }

    /** Deleting a sub-user ends its sessions and shares; its points go back to the parent. */
    static JsonElement delete(Req r) {
        Store s = r.store;
        Account a = sub(r, r.p("subuser_id"));
        s.accounts.remove(a);
        s.sessions.values().removeIf(id -> id.equals(a.id));
        s.shares.removeIf(x -> x.sharedUid.equals(a.id));
        r.me.balance += a.balance;
        return ok("The sub-user was deleted.");
    }

    static JsonElement sharedGroups(Req r) {
        Store s = r.store;
        Account a = sub(r, r.p("shared_uid"));
        String access = r.p("access"), groupId = r.p("group_id");
        List<JsonObject> rows = new ArrayList<>();
        for (Share x : NumbersApi.newestFirst(s.shares)) {
            Group g = Store.find(s.groups, y -> y.id.equals(x.groupId));
            if (x.sharedUid.equals(a.id) && g.ownerId.equals(r.me.id) && (access.isEmpty() || x.access.equals(access))
                    && (groupId.isEmpty() || x.groupId.equals(groupId)))
                rows.add(NumbersApi.shareRow(s, x));
        }
        JsonArray groups = new JsonArray();
        for (Group g : s.groups) if (g.ownerId.equals(r.me.id)) groups.add(obj("id", g.id, "name", g.name));
        JsonObject out = paged(rows, r.page());
        out.add("groups", groups);
        out.add("access_perm", NumbersApi.accessPerms(s));
        return out;
    }

    static JsonElement newShare(Req r) {
        Account a = sub(r, r.p("shared_uid"));
        Group g = NumbersApi.own(r, r.p("group_id"));
        NumbersApi.share(r, g, a, r.p("group_access"));
        return ok("The group was shared with " + a.username + ".");
    }

    static JsonElement editShare(Req r) {
        Share x = NumbersApi.ownShare(r, r.p("share_id"));
        if (!x.sharedUid.equals(r.p("shared_uid"))) throw fail("The share was not found.");
        x.access = NumbersApi.access(r, r.p("group_access"));
        return ok("The permission was changed.");
    }

    private static Account sub(Req r, String id) {
        Account a = r.store.byId(id);
        if (a == null || !a.parentId.equals(r.me.id)) throw fail("The sub-user was not found.");
        return a;
    }

    /** The typed mobile, valid and used by no other account. */
    private static String mobile(Req r, Account self) {
        String mobile = r.store.normalize(r.need("phone", "Please enter the mobile number."), r.me);
        if (mobile == null) throw fail("Please enter a valid mobile number.");
        Account other = r.store.account(mobile);
        if (other != null && other != self) throw fail("This mobile number is already registered.");
        return mobile;
    }

    private static String email(Req r, Account self) {
        String email = r.need("email", "Please enter the email.");
        if (!email.contains("@")) throw fail("Please enter a valid email.");
        Account other = HomeApi.byEmail(r.store, email);
        if (other != null && other != self) throw fail("This email is already registered.");
        return email;
    }
}
