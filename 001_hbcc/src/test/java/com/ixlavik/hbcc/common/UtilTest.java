/*
 * Pins the exact behaviour of byte conversions, JSON mapping, cache naming, enum lookups, DTO
 * validation and the fid fallback through small fixed inputs. The expected values record byte
 * orders, null and error results, and message texts that callers may match on.
 */
package com.ixlavik.hbcc.common;

import static org.junit.jupiter.api.Assertions.*;

import com.ixlavik.hbcc.common.constants.BidStatus;
import com.ixlavik.hbcc.common.constants.Event;
import com.ixlavik.hbcc.common.exception.BusinessLineException;
import com.ixlavik.hbcc.common.utils.Conversion;
import com.ixlavik.hbcc.common.utils.JiangshiCacheProcessor;
import com.ixlavik.hbcc.common.utils.JsonUtil;
import com.ixlavik.hbcc.ugm.bean.BusinessLineOrgId;
import com.ixlavik.hbcc.ugm.bean.ExtAttributeDTO;
import com.ixlavik.hbcc.ugm.bean.OrgAddBusniessLineDTO;
import com.ixlavik.hbcc.ugm.bean.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class UtilTest {

    @Test
    void conversions() {
        assertEquals(255, Conversion.toU8((byte) 0xFF));
        assertEquals(-1, Conversion.toS8((byte) 0xFF));
        assertEquals(127, Conversion.toS8((byte) 0x7F));
        // Two bytes are read high byte first, so {1, 2} gives 0x0102 = 258.
        assertEquals(0x0102, Conversion.toU16(new byte[] { 1, 2 }));
        // As a signed 16-bit value, 0xFFFE is -2.
        assertEquals(-2, Conversion.toS16(new byte[] { (byte) 0xFF, (byte) 0xFE }));
        assertEquals(0x01020304, Conversion.toU32(new byte[] { 1, 2, 3, 4 }));
        // Input is cut into two-byte groups, and both the groups and the bytes within each come
        // out reversed, so {1,2,3,4} becomes {4,3},{2,1}.
        assertArrayEquals(new byte[][] { { 4, 3 }, { 2, 1 } }, Conversion.toU16Array(new byte[] { 1, 2, 3, 4 }));
        assertArrayEquals(new byte[][] { { 8, 7, 6, 5 }, { 4, 3, 2, 1 } }, Conversion.toU32Array(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8 }));
        assertEquals("abc", Conversion.toStr("abc".getBytes()));
        // A leading zero byte ends the string at once, giving empty text.
        assertEquals("", Conversion.toStrZ(new byte[] { 0 }));
        // The first byte is the length, so {2,'a','b'} gives ab.
        assertEquals("ab", Conversion.toStrL(new byte[] { 2, 'a', 'b' }));
        // A length of 3 with only two bytes left gives null rather than an exception.
        assertNull(Conversion.toStrL(new byte[] { 3, 'a', 'b' }));
        assertEquals("ab", Conversion.toStrZ(new byte[] { 'a', 'b', 0 }));
        // The long is written as eight bytes, high byte first: 0x010203040506 fills the last six
        // bytes and leaves two leading zeros.
        assertArrayEquals(new byte[] { 0, 0, 1, 2, 3, 4, 5, 6 }, Conversion.toDateTime(0x010203040506L));
    }

    @Test
    void json() {
        OrganizationDTO org = new OrganizationDTO();
        org.setId("A1");
        org.setOrgRole(new ArrayList<>());
        String json = JsonUtil.toJson(org);
        // The empty orgRole list is left out, and fid is written from id because it was never set.
        assertEquals("{\"id\":\"A1\",\"fid\":\"A1\",\"physical\":false}", json);
        assertEquals("A1", JsonUtil.toModel(json, OrganizationDTO.class).getId());
        List<ExtAttributeDTO> list = JsonUtil.toModel("[{\"businessLine\":\"b1\"},{\"businessLine\":\"b2\"}]", List.class, ExtAttributeDTO.class);
        assertEquals("b2", list.get(1).getBusinessLine());
        // The list form returns null on bad input, while the single-type form below throws.
        assertNull(JsonUtil.toModel("not json", List.class, ExtAttributeDTO.class));
        assertThrows(RuntimeException.class, () -> JsonUtil.toModel("not json", OrganizationDTO.class));
    }

    @Test
    void cacheNames() {
        // A cache name is the prefix plus the upper-cased simple class name.
        assertEquals("HBCC_CACHE_BUSINESSLINEORGID", JiangshiCacheProcessor.getCacheName(BusinessLineOrgId.class));
        assertEquals("HBCC_ITEM_ORGANIZATIONDTO", JiangshiCacheProcessor.getCacheItem(OrganizationDTO.class));
        // A class with no cache name gives null.
        assertNull(JiangshiCacheProcessor.getCacheName(ExtAttributeDTO.class));
    }

    @Test
    void lookups() {
        assertEquals(BidStatus.BID_BOUND_FSM_DIED, BidStatus.getById(16));
        // Names match without regard to case, but the separators must be underscores.
        assertEquals(BidStatus.BID_FSM_OPENED, BidStatus.getByString("bid_fsm_opened"));
        // 16 is accepted and 17 is refused.
        assertThrows(IllegalArgumentException.class, () -> BidStatus.getById(17));
        assertThrows(IllegalArgumentException.class, () -> BidStatus.getByString("bid.fsm.opened"));
        assertEquals(Event.BID_FSM_CANCEL, Event.getById(2));
        assertEquals(Event.BID_BOUND_FSM_CANCEL, Event.getByString("Bid_Bound_Fsm_Cancel"));
        assertThrows(IllegalArgumentException.class, () -> Event.getById(15));
        assertThrows(IllegalArgumentException.class, () -> Event.getByString("cancel"));
    }

    @Test
    void validateChecksFieldsInOrder() {
        OrgAddBusniessLineDTO dto = new OrgAddBusniessLineDTO();
        // The message separates is and null with an ideographic space, U+3000, not a plain one.
        assertEquals("orgId is\u3000null", assertThrows(BusinessLineException.class, dto::validate).getMessage());
        dto.setOrgId("o");
        dto.setCerId("c");
        dto.setEncodedKey("k");
        // With the three ids set, the next failure is the missing extAttribute, and after that its
        // businessLine.
        assertEquals("extAttribute is\u3000null", assertThrows(BusinessLineException.class, dto::validate).getMessage());
        dto.setExtAttribute(new ExtAttributeDTO());
        assertEquals("extAttribute.businessLine is\u3000null", assertThrows(BusinessLineException.class, dto::validate).getMessage());
        dto.getExtAttribute().setBusinessLine("bl");
        assertTrue(dto.validate());
    }

    @Test
    void fidFallsBackToId() {
        OrganizationDTO org = new OrganizationDTO();
        org.setId("A1");
        org.setFid("");
        // An empty fid reads back as the id.
        assertEquals("A1", org.getFid());
        org.setFid("B2");
        assertEquals("B2", org.getFid());
    }
}
