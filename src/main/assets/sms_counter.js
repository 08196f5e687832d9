function getSmsCounter(message) {
    var gsm = "@\u00a3$\u00a5\u00e8\u00e9\u00f9\u00ec\u00f2\u00c7\n\u00d8\u00f8\r\u00c5\u00e5\u0394_\u03a6\u0393\u039b\u03a9\u03a0\u03a8\u03a3\u0398\u039e\u00c6\u00e6\u00df\u00c9 !\"#\u00a4%&'()*+,-./0123456789:;<=>?\u00a1ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00d1\u00dc\u00a7\u00bfabcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00f1\u00fc\u00e0";
    var extended = "^{}\\[~]|\u20ac";
    var text = String(message);
    var length = 0;
    var unicode = false;
    for (var i = 0; i < text.length; i++) {
        var ch = text.charAt(i);
        if (gsm.indexOf(ch) >= 0) {
            length += 1;
        } else if (extended.indexOf(ch) >= 0) {
            length += 2;
        } else {
            unicode = true;
        }
    }
    if (unicode) {
        length = text.length;
    }
    var single = unicode ? 70 : 160;
    var part = unicode ? 67 : 153;
    return {
        max_length: unicode ? 670 : 1530,
        char_count: length,
        msg_count: Math.ceil(length / (length > single ? part : single))
    };
}
