package com.fyber.inneractive.sdk.external;

/**
 * What the publisher knows of the user. Age 0, a null gender and a null zip code mean unknown.
 */
public class InneractiveUserConfig {

    public enum Gender {
        MALE, FEMALE
    }

    private final int age;
    private final Gender gender;
    private final String zipCode;

    public InneractiveUserConfig(int age, Gender gender, String zipCode) {
        this.age = age;
        this.gender = gender;
        this.zipCode = zipCode;
    }

    public int getAge() {
        return age;
    }

    public Gender getGender() {
        return gender;
    }

    public String getZipCode() {
        return zipCode;
    }
}
