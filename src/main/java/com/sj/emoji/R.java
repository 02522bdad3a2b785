package com.sj.emoji;

public final class R {
	private R() {}
	public static final class mipmap{
		private mipmap() {}
        public static final int emoji_0x1f319 = 2131689540; //1f319
        public static final int emoji_0x1f31f = 2131689541; //1f31f
        public static final int emoji_0x1f339 = 2131689542; //1f339
        public static final int emoji_0x1f33b = 2131689543; //1f33b
        public static final int emoji_0x1f341 = 2131689544; //1f341
        public static final int emoji_0x1f343 = 2131689545; //1f343
        public static final int emoji_0x1f37a = 2131689546; //1f37a
        public static final int emoji_0x1f380 = 2131689547; //1f380
        public static final int emoji_0x1f381 = 2131689548; //1f381
        public static final int emoji_0x1f382 = 2131689549; //1f382
        public static final int emoji_0x1f385 = 2131689550; //1f385
        public static final int emoji_0x1f3e0 = 2131689551; //1f3e0
        public static final int emoji_0x1f431 = 2131689552; //1f431
        public static final int emoji_0x1f436 = 2131689553; //1f436
        public static final int emoji_0x1f444 = 2131689554; //1f444
        public static final int emoji_0x1f446 = 2131689555; //1f446
        public static final int emoji_0x1f447 = 2131689556; //1f447
        public static final int emoji_0x1f448 = 2131689557; //1f448
        public static final int emoji_0x1f449 = 2131689558; //1f449
        public static final int emoji_0x1f44a = 2131689559; //1f44a
        public static final int emoji_0x1f44c = 2131689560; //1f44c
        public static final int emoji_0x1f44d = 2131689561; //1f44d
        public static final int emoji_0x1f44e = 2131689562; //1f44e
        public static final int emoji_0x1f44f = 2131689563; //1f44f
        public static final int emoji_0x1f457 = 2131689564; //1f457
        public static final int emoji_0x1f466 = 2131689565; //1f466
        public static final int emoji_0x1f467 = 2131689566; //1f467
        public static final int emoji_0x1f468 = 2131689567; //1f468
        public static final int emoji_0x1f469 = 2131689568; //1f469
        public static final int emoji_0x1f47b = 2131689569; //1f47b
        public static final int emoji_0x1f47f = 2131689570; //1f47f
        public static final int emoji_0x1f48e = 2131689571; //1f48e
        public static final int emoji_0x1f494 = 2131689572; //1f494
        public static final int emoji_0x1f4a3 = 2131689573; //1f4a3
        public static final int emoji_0x1f4aa = 2131689574; //1f4aa
        public static final int emoji_0x1f4f1 = 2131689575; //1f4f1
        public static final int emoji_0x1f50d = 2131689576; //1f50d
        public static final int emoji_0x1f559 = 2131689577; //1f559
        public static final int emoji_0x1f601 = 2131689578; //1f601
        public static final int emoji_0x1f602 = 2131689579; //1f602
        public static final int emoji_0x1f603 = 2131689580; //1f603
        public static final int emoji_0x1f604 = 2131689581; //1f604
        public static final int emoji_0x1f609 = 2131689582; //1f609
        public static final int emoji_0x1f60a = 2131689583; //1f60a
        public static final int emoji_0x1f60c = 2131689584; //1f60c
        public static final int emoji_0x1f60d = 2131689585; //1f60d
        public static final int emoji_0x1f60f = 2131689586; //1f60f
        public static final int emoji_0x1f612 = 2131689587; //1f612
        public static final int emoji_0x1f613 = 2131689588; //1f613
        public static final int emoji_0x1f614 = 2131689589; //1f614
        public static final int emoji_0x1f616 = 2131689590; //1f616
        public static final int emoji_0x1f618 = 2131689591; //1f618
        public static final int emoji_0x1f61a = 2131689592; //1f61a
        public static final int emoji_0x1f61c = 2131689593; //1f61c
        public static final int emoji_0x1f61d = 2131689594; //1f61d
        public static final int emoji_0x1f61e = 2131689595; //1f61e
        public static final int emoji_0x1f620 = 2131689596; //1f620
        public static final int emoji_0x1f621 = 2131689597; //1f621
        public static final int emoji_0x1f622 = 2131689598; //1f622
        public static final int emoji_0x1f623 = 2131689599; //1f623
        public static final int emoji_0x1f625 = 2131689600; //1f625
        public static final int emoji_0x1f628 = 2131689601; //1f628
        public static final int emoji_0x1f62a = 2131689602; //1f62a
        public static final int emoji_0x1f62d = 2131689603; //1f62d
        public static final int emoji_0x1f630 = 2131689604; //1f630
        public static final int emoji_0x1f631 = 2131689605; //1f631
        public static final int emoji_0x1f632 = 2131689606; //1f632
        public static final int emoji_0x1f633 = 2131689607; //1f633
        public static final int emoji_0x1f637 = 2131689608; //1f637
        public static final int emoji_0x1f64f = 2131689609; //1f64f
        public static final int emoji_0x1f697 = 2131689610; //1f697
        public static final int emoji_0x2600 = 2131689611; //2600
        public static final int emoji_0x2601 = 2131689612; //2601
        public static final int emoji_0x2614 = 2131689613; //2614
        public static final int emoji_0x2615 = 2131689614; //2615
        public static final int emoji_0x26a1 = 2131689615; //26a1
        public static final int emoji_0x26bd = 2131689616; //26bd
        public static final int emoji_0x270a = 2131689617; //270a
        public static final int emoji_0x270c = 2131689618; //270c
        public static final int emoji_0x2764 = 2131689619; //2764
        }
    }
