/*
 * Holder of one numbers/index row whose fields start empty; the constructor stores every argument
 * except the fourth, so a null passed for a kept field replaces its empty default.
 */
package app.valretor.multiple.model;

/**
 * One row of "numbers/index": the number's id, name, number, network name and the count of groups
 * holding it. The fourth constructor argument is always passed empty and is not kept.
 */
public class ContactNumber {
    public String id = "", name = "", number = "", network = "", groupCount = "";

    public ContactNumber(String id, String name, String number, String unused, String network, String groupCount) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.network = network;
        this.groupCount = groupCount;
    }
}
