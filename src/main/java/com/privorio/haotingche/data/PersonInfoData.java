/*
 * Static builders of fixed list data for the app's screens. Each call makes a fresh mutable
 * ArrayList of small beans. Most lists hold Person entries pairing a label with a drawable id; the
 * rest hold invite records, rule texts, a car bean, age-group tags and about-us rows. Nothing is
 * cached or shared between calls, so callers may change the lists they get without affecting later
 * calls.
 */
package com.privorio.haotingche.data;

import com.privorio.haotingche.R;
import com.privorio.haotingche.bean.CardBean;
import com.privorio.haotingche.bean.PersonDescriptionBean;
import com.privorio.haotingche.dao.CarInfoResponseBean;
import com.privorio.haotingche.dao.InviteRecordResponse;
import com.privorio.haotingche.dao.Person;
import com.privorio.haotingche.dao.RuleResponse;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoData {
    /**
     * 示例数据
     *
     * @return
     */
    public static List<Person> getPersonData() {
        // Ten entries titled with date labels. The first four each use a different icon, and the
        // remaining six share one icon.
        List<Person> persons = new ArrayList<>();
        persons.add(new Person("2017-12-22", R.drawable.fabu_icon));
        persons.add(new Person("2017-12-15", R.drawable.che_icon));
        persons.add(new Person("2017-11-22", R.drawable.jilu_icon));
        persons.add(new Person("2017-11-15", R.drawable.qian_icon));
        persons.add(new Person("2017-10-22", R.drawable.she_icon));
        persons.add(new Person("2017-10-15", R.drawable.she_icon));
        persons.add(new Person("2017-09-22", R.drawable.she_icon));
        persons.add(new Person("2017-09-15", R.drawable.she_icon));
        persons.add(new Person("2017-08-22", R.drawable.she_icon));
        persons.add(new Person("2017-08-15", R.drawable.she_icon));
        return persons;
    }

    /**
     * 积分商城
     *
     * @return
     */
    public static List<Person> getIntegralData() {
        // Ten entries with the same success title, switching between two accessory images in a
        // fixed, irregular order.
        List<Person> persons = new ArrayList<>();
        persons.add(new Person("兑换成功", R.drawable.peijian_ringx));
        persons.add(new Person("兑换成功", R.drawable.peijian_perfumex));
        persons.add(new Person("兑换成功", R.drawable.peijian_ringx));
        persons.add(new Person("兑换成功", R.drawable.peijian_perfumex));
        persons.add(new Person("兑换成功", R.drawable.peijian_ringx));
        persons.add(new Person("兑换成功", R.drawable.peijian_ringx));
        persons.add(new Person("兑换成功", R.drawable.peijian_perfumex));
        persons.add(new Person("兑换成功", R.drawable.peijian_ringx));
        persons.add(new Person("兑换成功", R.drawable.peijian_perfumex));
        persons.add(new Person("兑换成功", R.drawable.peijian_ringx));
        return persons;
    }

    /**
     * 个人界面
     *
     * @return
     */
    public static List<Person> getPersonalData() {
        // Seven menu entries in display order, with titles from "my vehicles" down to "settings".
        List<Person> persons = new ArrayList<>();
        persons.add(new Person("我的车辆", R.drawable.che_icon));
        persons.add(new Person("停车记录", R.drawable.jilu_icon));
        persons.add(new Person("我的钱包", R.drawable.qian_icon));
        persons.add(new Person("租赁记录", R.drawable.yq_icon));
        persons.add(new Person("我的地锁", R.drawable.fabu_icon));
        persons.add(new Person("管理员", R.drawable.admin_icon));
        persons.add(new Person("设置", R.drawable.she_icon));
        return persons;
    }

    /**
     * 我的钱包
     *
     * @return
     */
    public static List<Person> getMoneyPacketData() {
        List<Person> persons = new ArrayList<>();
        persons.add(new Person("充值", R.drawable.chongzhi_icon));
        persons.add(new Person("提现", R.drawable.tixian_icon));
        return persons;
    }

    /**
     * 设置的数据
     *
     * @return
     */
    public static List<Person> getSettingData() {
        List<Person> persons = new ArrayList<>();
        // Five entries that share one icon, so only the title tells the rows apart.
        persons.add(new Person("意见与反馈", R.drawable.card_icon));
        persons.add(new Person("公共停车收费规则", R.drawable.card_icon));
        persons.add(new Person("私家车位租赁规则", R.drawable.card_icon));
        persons.add(new Person("停车使用流程图", R.drawable.card_icon));
        persons.add(new Person("关于找伙伴共享车位", R.drawable.card_icon));
        return persons;
    }

    /**
     * 公共停车场设置的数据
     *
     * @return
     */
    public static List<Person> getPublicParkingSettingData() {
        List<Person> persons = new ArrayList<>();
        // Uses the three-argument constructor, so each row also carries a num string; every other
        // Person list in this class leaves num null.
        persons.add(new Person("车位数量设置", R.drawable.ic_settings_white, "xxx"));
        persons.add(new Person("白名单设置", R.drawable.ic_settings_white, "xxx"));
        persons.add(new Person("黑名单设置", R.drawable.ic_settings_white, "0"));
        persons.add(new Person("道闸设置", R.drawable.ic_settings_white, "xxx"));
        return persons;
    }

    /**
     * 管理员的数据
     *
     * @return
     */
    public static List<Person> getAdministratorsData() {
        List<Person> persons = new ArrayList<>();
        persons.add(new Person("公共停车场设置", R.drawable.card_icon));
        persons.add(new Person("公共停车场收费标准", R.drawable.card_icon));
        persons.add(new Person("停车记录管理", R.drawable.card_icon));
        persons.add(new Person("停车费用统计查询", R.drawable.card_icon));
        return persons;
    }

    /**
     * 消息中心
     */
    public static List<Person> getMessageCenterData() {
        List<Person> persons = new ArrayList<>();
        persons.add(new Person("系统通知", R.drawable.alibaba_lingdang));
        persons.add(new Person("停车助理", R.drawable.alibaba_park));
        return persons;
    }

    /**
     * 邀请记录
     */
    public static List<InviteRecordResponse> getInviteRecordData() {
        List<InviteRecordResponse> persons = new ArrayList<>();
        // The first entry holds column headings (phone, registration time, invite status) rather
        // than a record. Consumers therefore get the header as element 0, followed by two sample
        // rows.
        persons.add(new InviteRecordResponse("手机号", "注册时间", "邀请状态"));
        persons.add(new InviteRecordResponse("188****1234", "2017-12-30", "注册未获得奖励"));
        persons.add(new InviteRecordResponse("188****1234", "2017-12-30", "注册未获得奖励"));
        return persons;
    }

    /**
     * 积分规则
     */
    public static List<RuleResponse> getRuleData() {
        List<RuleResponse> persons = new ArrayList<>();
        // Each rule is a title plus body text. Multi-line bodies are built by concatenation with
        // \n line breaks inside one string.
        persons.add(new RuleResponse("什么是积分?", "积分是专属好停车、好停车积分可以用于兑换积分权益、用于平台消费抵扣"));
        persons.add(new RuleResponse("积分使用规则", "1、积分可以抵扣商品运费和停车费以外的其他消费金额，在支付的时候用户可以选择是否使用积分抵扣。积分可以在商城兑换礼品、抽奖活动。\n" +
                "2、使用积分发生消费退款时，按照积分支付比例退还到用户账户中。\n" +
                "3、积分仅限于本人使用，不得转借或转让"));
        persons.add(new RuleResponse("积分获取规则", "通过好停车App支付停车费获得积分，一元得一个积分\n" +
                "积分使用有效期\n" +
                "积分有效期为一年，即从获得积分日一个自然年，逾期作废"));
        return persons;
    }

    /**
     * 邀请
     */
    public static List<RuleResponse> getInviteData() {
        List<RuleResponse> persons = new ArrayList<>();
        // Three help entries explaining how to invite, how the reward is granted and how parking
        // coupons may be used.
        persons.add(new RuleResponse("如何邀请?", "点击本页面的“点击邀请，享更多大礼”，通过分享功能，将活动页面发送给好友，好友注册并下载，及视为建立邀请关系"));
        persons.add(new RuleResponse("如何获得奖励", "您所邀请的好友在注册并下载后，系统将自动发放对应的奖励到您的停车券和余额里，您可以进入到我的-“停车券”里查看"));
        persons.add(new RuleResponse("停车券使用规则", "每次消费车费只能使用一张停车券。\n" +
                "停车费高于停车券面值方可使用；不可以叠加使用"));
        return persons;
    }

    /**
     * 绑定的车
     */
    public static List<CarInfoResponseBean> getBindCarData() {
        List<CarInfoResponseBean> persons = new ArrayList<>();
        // Returns a one-element list holding a single bean with only its plate number set.
        CarInfoResponseBean carInfoResponseBean = new CarInfoResponseBean();
        carInfoResponseBean.setNumber_plate("");
        persons.add(carInfoResponseBean);
        return persons;
    }

    /**
     * 年代标签数据（50后到00后）
     */
    public static List<CardBean> getCardData() {
        ArrayList<CardBean> cardItem = new ArrayList<>();
        // Builds ids 0 to 4 with labels from (i + 5) + "0后"; for example, i = 0 gives "50后" and i
        // = 4 gives "90后". "00后" cannot come from this formula, so it is added separately with id
        // 5.
        for (int i = 0; i < 5; i++) {
            cardItem.add(new CardBean(i, (i + 5) + "0后"));
        }
        cardItem.add(new CardBean(5, "00后"));
        // Any label longer than 7 characters is cut to its first 7 characters plus "...", so a
        // label is never longer than 10 characters after this loop.
        for (int i = 0; i < cardItem.size(); i++) {
            if (cardItem.get(i).getCardNo().length() > 7) {
                String str_item = cardItem.get(i).getCardNo().substring(0, 7) + "...";
                cardItem.get(i).setCardNo(str_item);
            }
        }
        return cardItem;
    }

    /**
     * 关于我们
     *
     * @return
     */
    public static List<PersonDescriptionBean> getAboutUsData(String name) {
        // Four label/value rows. The caller's name argument becomes the value of the third row,
        // the current-version entry.
        List<PersonDescriptionBean> persons = new ArrayList<>();
        persons.add(new PersonDescriptionBean("联系电话", "0000-0000000"));
        persons.add(new PersonDescriptionBean("电子邮箱", "contact@mail.example"));
        persons.add(new PersonDescriptionBean("当前版本", name));
        persons.add(new PersonDescriptionBean("", ""));
        return persons;
    }
}
