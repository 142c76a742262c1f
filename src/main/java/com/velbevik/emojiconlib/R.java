package com.velbevik.emojiconlib;

public final class R {
    public static final class attr {
        public static final int emojiconSize = 0x7f010000;
    }
    public static final class drawable {
        public static final int delete_biaoqing = 0x7f02007d;
        public static final int emoji_1f31b = 0x7f020086;
        public static final int emoji_1f31e = 0x7f020087;
        public static final int emoji_1f330 = 0x7f020088;
        public static final int emoji_1f339 = 0x7f020089;
        public static final int emoji_1f33d = 0x7f02008a;
        public static final int emoji_1f344 = 0x7f02008b;
        public static final int emoji_1f345 = 0x7f02008c;
        public static final int emoji_1f346 = 0x7f02008d;
        public static final int emoji_1f347 = 0x7f02008e;
        public static final int emoji_1f348 = 0x7f02008f;
        public static final int emoji_1f349 = 0x7f020090;
        public static final int emoji_1f34a = 0x7f020091;
        public static final int emoji_1f34b = 0x7f020092;
        public static final int emoji_1f34c = 0x7f020093;
        public static final int emoji_1f34d = 0x7f020094;
        public static final int emoji_1f34e = 0x7f020095;
        public static final int emoji_1f34f = 0x7f020096;
        public static final int emoji_1f350 = 0x7f020097;
        public static final int emoji_1f351 = 0x7f020098;
        public static final int emoji_1f352 = 0x7f020099;
        public static final int emoji_1f353 = 0x7f02009a;
        public static final int emoji_1f354 = 0x7f02009b;
        public static final int emoji_1f355 = 0x7f02009c;
        public static final int emoji_1f356 = 0x7f02009d;
        public static final int emoji_1f357 = 0x7f02009e;
        public static final int emoji_1f358 = 0x7f02009f;
        public static final int emoji_1f359 = 0x7f0200a0;
        public static final int emoji_1f35a = 0x7f0200a1;
        public static final int emoji_1f35b = 0x7f0200a2;
        public static final int emoji_1f35c = 0x7f0200a3;
        public static final int emoji_1f35d = 0x7f0200a4;
        public static final int emoji_1f35e = 0x7f0200a5;
        public static final int emoji_1f35f = 0x7f0200a6;
        public static final int emoji_1f360 = 0x7f0200a7;
        public static final int emoji_1f361 = 0x7f0200a8;
        public static final int emoji_1f362 = 0x7f0200a9;
        public static final int emoji_1f363 = 0x7f0200aa;
        public static final int emoji_1f364 = 0x7f0200ab;
        public static final int emoji_1f365 = 0x7f0200ac;
        public static final int emoji_1f366 = 0x7f0200ad;
        public static final int emoji_1f367 = 0x7f0200ae;
        public static final int emoji_1f368 = 0x7f0200af;
        public static final int emoji_1f369 = 0x7f0200b0;
        public static final int emoji_1f36a = 0x7f0200b1;
        public static final int emoji_1f36b = 0x7f0200b2;
        public static final int emoji_1f36c = 0x7f0200b3;
        public static final int emoji_1f36d = 0x7f0200b4;
        public static final int emoji_1f36e = 0x7f0200b5;
        public static final int emoji_1f36f = 0x7f0200b6;
        public static final int emoji_1f370 = 0x7f0200b7;
        public static final int emoji_1f371 = 0x7f0200b8;
        public static final int emoji_1f372 = 0x7f0200b9;
        public static final int emoji_1f373 = 0x7f0200ba;
        public static final int emoji_1f374 = 0x7f0200bb;
        public static final int emoji_1f375 = 0x7f0200bc;
        public static final int emoji_1f376 = 0x7f0200bd;
        public static final int emoji_1f377 = 0x7f0200be;
        public static final int emoji_1f378 = 0x7f0200bf;
        public static final int emoji_1f379 = 0x7f0200c0;
        public static final int emoji_1f37a = 0x7f0200c1;
        public static final int emoji_1f37b = 0x7f0200c2;
        public static final int emoji_1f37c = 0x7f0200c3;
        public static final int emoji_1f380 = 0x7f0200c4;
        public static final int emoji_1f381 = 0x7f0200c5;
        public static final int emoji_1f382 = 0x7f0200c6;
        public static final int emoji_1f383 = 0x7f0200c7;
        public static final int emoji_1f389 = 0x7f0200c8;
        public static final int emoji_1f422 = 0x7f0200c9;
        public static final int emoji_1f425 = 0x7f0200ca;
        public static final int emoji_1f427 = 0x7f0200cb;
        public static final int emoji_1f428 = 0x7f0200cc;
        public static final int emoji_1f429 = 0x7f0200cd;
        public static final int emoji_1f42c = 0x7f0200ce;
        public static final int emoji_1f430 = 0x7f0200cf;
        public static final int emoji_1f431 = 0x7f0200d0;
        public static final int emoji_1f433 = 0x7f0200d1;
        public static final int emoji_1f434 = 0x7f0200d2;
        public static final int emoji_1f435 = 0x7f0200d3;
        public static final int emoji_1f436 = 0x7f0200d4;
        public static final int emoji_1f437 = 0x7f0200d5;
        public static final int emoji_1f438 = 0x7f0200d6;
        public static final int emoji_1f440 = 0x7f0200d7;
        public static final int emoji_1f44b = 0x7f0200d8;
        public static final int emoji_1f44c = 0x7f0200d9;
        public static final int emoji_1f44d = 0x7f0200da;
        public static final int emoji_1f44e = 0x7f0200db;
        public static final int emoji_1f44f = 0x7f0200dc;
        public static final int emoji_1f46a = 0x7f0200dd;
        public static final int emoji_1f46b = 0x7f0200de;
        public static final int emoji_1f46c = 0x7f0200df;
        public static final int emoji_1f46d = 0x7f0200e0;
        public static final int emoji_1f47b = 0x7f0200e1;
        public static final int emoji_1f47f = 0x7f0200e2;
        public static final int emoji_1f484 = 0x7f0200e3;
        public static final int emoji_1f485 = 0x7f0200e4;
        public static final int emoji_1f486 = 0x7f0200e5;
        public static final int emoji_1f487 = 0x7f0200e6;
        public static final int emoji_1f489 = 0x7f0200e7;
        public static final int emoji_1f48a = 0x7f0200e8;
        public static final int emoji_1f48b = 0x7f0200e9;
        public static final int emoji_1f48c = 0x7f0200ea;
        public static final int emoji_1f48d = 0x7f0200eb;
        public static final int emoji_1f491 = 0x7f0200ec;
        public static final int emoji_1f494 = 0x7f0200ed;
        public static final int emoji_1f495 = 0x7f0200ee;
        public static final int emoji_1f496 = 0x7f0200ef;
        public static final int emoji_1f4a4 = 0x7f0200f0;
        public static final int emoji_1f4a9 = 0x7f0200f1;
        public static final int emoji_1f4aa = 0x7f0200f2;
        public static final int emoji_1f4ac = 0x7f0200f3;
        public static final int emoji_1f600 = 0x7f0200f4;
        public static final int emoji_1f601 = 0x7f0200f5;
        public static final int emoji_1f602 = 0x7f0200f6;
        public static final int emoji_1f603 = 0x7f0200f7;
        public static final int emoji_1f604 = 0x7f0200f8;
        public static final int emoji_1f605 = 0x7f0200f9;
        public static final int emoji_1f606 = 0x7f0200fa;
        public static final int emoji_1f607 = 0x7f0200fb;
        public static final int emoji_1f608 = 0x7f0200fc;
        public static final int emoji_1f609 = 0x7f0200fd;
        public static final int emoji_1f60a = 0x7f0200fe;
        public static final int emoji_1f60b = 0x7f0200ff;
        public static final int emoji_1f60c = 0x7f020100;
        public static final int emoji_1f60d = 0x7f020101;
        public static final int emoji_1f60e = 0x7f020102;
        public static final int emoji_1f60f = 0x7f020103;
        public static final int emoji_1f610 = 0x7f020104;
        public static final int emoji_1f611 = 0x7f020105;
        public static final int emoji_1f612 = 0x7f020106;
        public static final int emoji_1f613 = 0x7f020107;
        public static final int emoji_1f614 = 0x7f020108;
        public static final int emoji_1f615 = 0x7f020109;
        public static final int emoji_1f616 = 0x7f02010a;
        public static final int emoji_1f617 = 0x7f02010b;
        public static final int emoji_1f618 = 0x7f02010c;
        public static final int emoji_1f619 = 0x7f02010d;
        public static final int emoji_1f61a = 0x7f02010e;
        public static final int emoji_1f61b = 0x7f02010f;
        public static final int emoji_1f61c = 0x7f020110;
        public static final int emoji_1f61d = 0x7f020111;
        public static final int emoji_1f61e = 0x7f020112;
        public static final int emoji_1f61f = 0x7f020113;
        public static final int emoji_1f620 = 0x7f020114;
        public static final int emoji_1f621 = 0x7f020115;
        public static final int emoji_1f622 = 0x7f020116;
        public static final int emoji_1f623 = 0x7f020117;
        public static final int emoji_1f624 = 0x7f020118;
        public static final int emoji_1f625 = 0x7f020119;
        public static final int emoji_1f626 = 0x7f02011a;
        public static final int emoji_1f627 = 0x7f02011b;
        public static final int emoji_1f628 = 0x7f02011c;
        public static final int emoji_1f629 = 0x7f02011d;
        public static final int emoji_1f62a = 0x7f02011e;
        public static final int emoji_1f62b = 0x7f02011f;
        public static final int emoji_1f62c = 0x7f020120;
        public static final int emoji_1f62d = 0x7f020121;
        public static final int emoji_1f62e = 0x7f020122;
        public static final int emoji_1f62f = 0x7f020123;
        public static final int emoji_1f630 = 0x7f020124;
        public static final int emoji_1f631 = 0x7f020125;
        public static final int emoji_1f632 = 0x7f020126;
        public static final int emoji_1f633 = 0x7f020127;
        public static final int emoji_1f634 = 0x7f020128;
        public static final int emoji_1f635 = 0x7f020129;
        public static final int emoji_1f636 = 0x7f02012a;
        public static final int emoji_1f637 = 0x7f02012b;
        public static final int emoji_1f63a = 0x7f02012c;
        public static final int emoji_1f63f = 0x7f02012d;
        public static final int emoji_1f64f = 0x7f02012e;
        public static final int emoji_1f684 = 0x7f02012f;
        public static final int emoji_1f696 = 0x7f020130;
        public static final int emoji_263a = 0x7f020131;
        public static final int emoji_270a = 0x7f020132;
        public static final int emoji_270b = 0x7f020133;
        public static final int emoji_270c = 0x7f020134;
        public static final int point_normal = 0x7f0201e8;
        public static final int point_push = 0x7f0201e9;
    }
    public static final class id {
        public static final int emojicon_icon = 0x7f0900bf;
        public static final int emojis_viewpager = 0x7f0900c0;
        public static final int page_indicator = 0x7f09004c;
    }
    public static final class layout {
        public static final int emojicon_item = 0x7f030020;
        public static final int emojicons_main = 0x7f030021;
    }
    public static final class string {
        public static final int app_name = 0x7f070021;
    }
    public static final class styleable {
        /** Attributes that can be used with a Emojicon.
           @see #Emojicon_emojiconSize
         */
        public static final int[] Emojicon = {
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link R.attr#emojiconSize}
          attribute's value can be found in the {@link #Emojicon} array.
         */
        public static final int Emojicon_emojiconSize = 0;
    }
}
